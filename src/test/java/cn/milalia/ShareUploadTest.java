/*
 * Drives the game's example through SdkRun as a signed-in user and checks the share page it opens
 * after a recording against the stub server's state. The first test reads the page's labels, taps
 * upload, and compares the server's newest video and first upload with the page's caption and the
 * recorded file's bytes. The second test taps share and checks that the chooser's text ends in
 * that video's share link on the server.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.example.GameActivity;
import cn.milalia.uploader.biz.upload.SrecMainSharePort;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.milalia.MilaLiaState;

/** Sharing a fresh recording from the game's example: the share page, its upload, and sharing after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareUploadTest {
    /**
     * Supplies the signed-in session and the stub server whose state each test inspects.
     */
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    @Test
    public void theSharePageShowsTheRecordingAndUploadsItIntoTheServersList() throws Exception {
        List<Activity> pages = SdkRun.start(1, true);
        assertEquals("the entry page, then the share page", 2, pages.size());
        SrecMainSharePort share = (SrecMainSharePort) content(pages.get(1));
        VideoRecord record = VideoRecord.loadAll().get(0);
        // Read before the upload so the stored bytes can be compared with the file afterwards.
        byte[] recorded = Files.readAllBytes(new File(record.getPath()).toPath());
        assertEquals("00:02", share.durationView.getText().toString());
        assertEquals("9.88 MB", share.sizeLabel.getText().toString());
        assertTrue(share.thumbnailView.getBackground() instanceof BitmapDrawable);
        String title = share.descriptionEdit.getText().toString();
        // Either caption is accepted, and the one shown is kept so it can be matched with the
        // server's video title.
        assertTrue(title, List.of("第3关一命通关！", "看我怎么打第3关").contains(title));

        share.uploadLabel.performClick();
        // Settles the upload before the label and the server state are read.
        SdkRun.settle();

        assertEquals("视频已上传", share.uploadLabel.getText().toString());
        // -1 is MATCH_PARENT, so once the upload is done the progress background spans the full
        // width.
        assertEquals(-1, share.progressBackground.getLayoutParams().width);
        // The server's newest video is the last one in its list.
        MilaLiaState.Video video = sdk.server.state().videos().get(sdk.server.state().videos().size() - 1);
        assertEquals(title, video.title);
        assertEquals("uploaded", video.state);
        assertEquals(2, video.length);
        assertEquals(GameActivity.LEVEL, video.attdata.get(0).get("value"));
        assertArrayEquals(recorded, sdk.server.state().uploads().get(0).bytes.toByteArray());
    }

    @Test
    public void shareInLandscapeUploadsFirstThenSharesTheVideosLink() {
        List<Activity> pages = SdkRun.start(2, true);
        SrecMainSharePort share = (SrecMainSharePort) content(pages.get(1));

        share.shareButton.performClick();
        SdkRun.settle();
        SdkRun.follow();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        MilaLiaState.Video video = sdk.server.state().videos().get(sdk.server.state().videos().size() - 1);
        assertEquals("uploaded", video.state);
        // The link ends with the id that the server gave the video, so the share ran after the
        // upload had created it.
        assertTrue(text, text.endsWith(sdk.server.baseUrl() + "/share/" + video.id));
    }
}
