/*
 * Runs the landscape local-video editor on a recording the example game made, with media
 * extraction and retrieval handled by the HostMedia shadows. editor starts the game for a given
 * number of seconds, opens the main page's local videos and then the first recording into its
 * player page. The tests drive that page's controller and check the recording store, the file on
 * disk, the actions the game registered and the server.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.videolist.SrecLocalVideoLand;
import cn.milalia.core.gui.videolist.SrecLocalVideosItemLand;
import cn.milalia.editor.gui.layouts.SrecTwoHeadedSeekBar;
import cn.milalia.gui.layouts.land.SrecLocalVideoControllerLand;
import cn.milalia.gui.layouts.land.SrecLocalVideoPlayerLand;
import cn.milalia.gui.layouts.land.SrecMainLand;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.milalia.MilaLiaState;

/** The landscape editor of a recording of the game's example, opened from the main page's local videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostMedia.Extractor.class, HostMedia.Retriever.class})
public class EditorTest {
    // The rule signs a user in and supplies the server, read later through sdk.server.
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    /** The editor's host, once the game played that long: the main page, its local videos, the recording. */
    private static Activity editor(int seconds) {
        ((SrecMainLand) content(SdkRun.start(2, false, seconds).get(0))).localVideoContainer.performClick();
        // follow returns the pages opened since the last step; the first list item on the
        // local-videos page opens the recording in the editor's host, returned next.
        find(content(SdkRun.follow().get(0)), SrecLocalVideosItemLand.class).performClick();
        return SdkRun.follow().get(0);
    }

    @Test
    public void theEditorPlaysPausesTrimsAndDeletesTheRecording() {
        // A 6 s recording gives room to trim.
        Activity editor = editor(6);
        SrecLocalVideoPlayerLand page = (SrecLocalVideoPlayerLand) content(editor);
        SrecLocalVideoControllerLand controls = page.controller;
        // Playback starts once the video is prepared, and each playButton click toggles between
        // pause and play.
        assertTrue("plays once prepared", page.videoView.isPlaying());
        controls.playButton.performClick();
        assertFalse(page.videoView.isPlaying());
        controls.playButton.performClick();
        assertTrue(page.videoView.isPlaying());

        SrecTwoHeadedSeekBar bar = controls.seekBar;
        assertEquals("a strip of the recording's frames", 15, TrimTest.tiles(bar));
        // Dragging head 1 toward 10% of the bar, about 0.6 s of 6 s, would leave less than the
        // minimum span, so the end stops at 4000 ms while the start stays at 0.
        TrimTest.drag(bar, 1, 0.1f);
        assertEquals(0, bar.getStart());
        assertEquals("the end stops the minimum span (4 s) after the start", 4000, bar.getEnd());
        controls.findViewWithTag("srec_trim").performClick();
        // settle lets the trim finish before the stored recording is read.
        SdkRun.settle();
        String path = VideoRecord.loadAll().get(0).getPath();
        // The trimmed file's length divided by the frame size counts its frames.
        assertEquals("the frames of 0 s to 4 s", 61, new File(path).length() / SdkRun.FRAME);
        // After the trim the page is rebuilt, so the controller used below is read again from the
        // new content view.
        assertNotSame("rebuilt on the trimmed file", page, content(editor));

        ((SrecLocalVideoPlayerLand) content(editor)).controller.findViewWithTag("srec_delete").performClick();
        // Deleting finishes the editor, empties the recording store and removes the file from
        // disk.
        SdkRun.settle();
        assertTrue(editor.isFinishing());
        assertTrue(VideoRecord.loadAll().isEmpty());
        assertFalse(new File(path).exists());
    }

    @Test
    public void theEditorSharesToAPlatformAfterUploadingAndHandsTheRecordingToTheGamesActions() {
        List<String> heard = new ArrayList<>();
        // The handler stored under this name is called with the event name and the recording, and
        // records both here.
        MilaLia.getBizMap().put("发到论坛", (event, source) -> heard.add(event + " " + source.getPath()));
        SrecLocalVideoControllerLand controls = ((SrecLocalVideoPlayerLand) content(editor(2))).controller;
        List<String> buttons = new ArrayList<>();
        for (View b : controls.shareButtons) {
            buttons.add(((TextView) b).getText().toString());
        }
        // The game's action is listed as a share button after the built-in platforms.
        assertEquals(List.of("新浪微博", "微信", "QQ", "发到论坛"), buttons);

        // Button 3 is the game's action, and its handler is called with the path of the stored
        // recording.
        controls.shareButtons[3].performClick();
        assertEquals(List.of("发到论坛 " + VideoRecord.loadAll().get(0).getPath()), heard);

        // editButton makes the title field editable; the title typed there goes with the upload.
        controls.editButton.performClick();
        controls.titleEdit.setText("一命通关");
        controls.shareButtons[1].performClick();
        // settle lets the upload finish; follow then brings up the page the share opens.
        SdkRun.settle();
        SdkRun.follow();
        // The uploaded video is the last one in the server's list.
        MilaLiaState.Video video = sdk.server.state().videos().get(sdk.server.state().videos().size() - 1);
        assertEquals("一命通关", video.title);
        assertEquals("uploaded", video.state);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text is the title followed by the video's share link on the server.
        assertEquals("一命通关 " + sdk.server.baseUrl() + "/share/" + video.id, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
