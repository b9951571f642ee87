/*
 * Tests of the local recordings pages, driven through Robolectric with the helpers of SdkRun: the
 * example is started in portrait or landscape so that it records one video, the pages the SDK
 * opens are followed, and their views are tapped. The assertions read what the page shows, the
 * stored VideoRecord list and the recording's file on disk. portraitList is shared with
 * PreviewTest, which opens its preview from the same list.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.videolist.SrecLocalVideoItemPort;
import cn.milalia.core.gui.videolist.SrecLocalVideoLand;
import cn.milalia.core.gui.videolist.SrecLocalVideoPort;
import cn.milalia.core.gui.videolist.SrecLocalVideosItemLand;
import cn.milalia.gui.layouts.land.SrecLocalVideoPlayerLand;
import cn.milalia.gui.layouts.land.SrecMainLand;
import cn.milalia.gui.layouts.port.SrecMainPort;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.uploader.biz.VideoUploadTask;
import java.io.File;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local recordings of the game's example: the portrait list and the landscape pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalVideosTest {
    /**
     * Before each test this starts the server replacement on loopback, forgets what the SDK kept
     * from earlier tests and signs the player in; after the test it stops the server.
     */
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    /** Portrait: the example's main page, its profile tab, the local videos row there; the list page's host. */
    static Activity portraitList() {
        // Portrait mode without share, so the first page host the SDK opens holds the main page,
        // and content returns its root view.
        return localVideos((SrecMainPort) content(SdkRun.start(1, false).get(0)));
    }

    /**
     * Expects the main page already shown and settled. If the local videos row opens no page,
     * get(0) throws instead of returning null.
     */
    static Activity localVideos(SrecMainPort main) {
        main.infoButtonContainer.performClick();
        // Runs the looper and waits for the SDK's threads, so the profile tab is in the view tree
        // before find searches it.
        SdkRun.settle();
        SrecProfileMyPort profile = find(main, SrecProfileMyPort.class);
        assertEquals(View.VISIBLE, profile.localVideoLayout.getVisibility());
        profile.localVideoLayout.performClick();
        return SdkRun.follow().get(0);
    }

    /**
     * A recording is renamed through its list item, then deleted, and the list page closes once it
     * is empty.
     */
    @Test
    public void portraitListRenamesAndDeletesTheRecording() {
        Activity page = portraitList();
        SrecLocalVideoPort list = (SrecLocalVideoPort) content(page);
        SrecLocalVideoItemPort item = find(list, SrecLocalVideoItemPort.class);
        assertEquals("分享一段视频", item.title.getText().toString());
        assertEquals("9.8 MB", item.sizeText.getText().toString());

        // Tapping the title opens the list's edit dialog; ok saves the new title to the stored
        // record as well as to the item.
        item.title.performClick();
        assertEquals(View.VISIBLE, list.editDialog.getVisibility());
        list.titleEdit.setText("我的第三关");
        list.okButton.performClick();
        SdkRun.settle();
        assertEquals(View.GONE, list.editDialog.getVisibility());
        assertEquals("我的第三关", find(list, SrecLocalVideoItemPort.class).title.getText().toString());
        assertEquals("我的第三关", VideoRecord.loadAll().get(0).getText());

        // The path is read before the delete, because afterwards no record is left to read it
        // from.
        String mp4 = VideoRecord.loadAll().get(0).getPath();
        find(list, SrecLocalVideoItemPort.class).deleteButton.performClick();
        // No settle before these checks, so the record and its file are gone as soon as the click
        // returns.
        assertTrue(VideoRecord.loadAll().isEmpty());
        assertFalse(new File(mp4).exists());
        assertTrue("the emptied list closes", page.isFinishing());
    }

    /**
     * On mobile data an upload stays in progress, so the landscape pager shows progress over the
     * cell; pausing it brings back the info bar, and tapping the cell opens the player.
     */
    @Test
    public void landscapePagerShowsTheRecordingPausesUploadsAndOpensTheEditor() {
        SrecMainLand main = (SrecMainLand) content(SdkRun.start(2, false).get(0));
        // an upload in progress: on mobile data it waits for the player's yes
        SdkRun.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        VideoUploadTask task = VideoUploadTask.findById(VideoRecord.loadAll().get(0).getId());
        // The third argument is a callback that runs startUpload with false for the same task.
        task.uploadVideo(main.getContext(), null, () -> task.startUpload(main.getContext(), false));
        SdkRun.settle();

        main.localVideoContainer.performClick();
        SrecLocalVideoLand pager = (SrecLocalVideoLand) content(SdkRun.follow().get(0));
        SrecLocalVideosItemLand cell = find(pager, SrecLocalVideosItemLand.class);
        assertEquals(View.VISIBLE, cell.centerText.getVisibility());
        assertEquals("正在上传 0%", cell.centerText.getText().toString());

        pager.pauseAllButton.performClick();
        // Runs only the tasks already queued on the main looper, without waiting for the SDK's
        // threads the way settle does.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(task.isDone());
        // The cell is looked up again so that the checks see the cell in the tree after the pause.
        cell = find(pager, SrecLocalVideosItemLand.class);
        assertEquals(View.VISIBLE, cell.infoBar.getVisibility());
        assertEquals("9.88 MB", cell.durationText.getText().toString());
        // The length comes from millis: a file of FPS × SECONDS frames of FRAME bytes each gives
        // FPS × SECONDS × 1000 / FPS = SECONDS × 1000 ms.
        assertEquals("00:02", cell.extraText.getText().toString());

        cell.performClick();
        List<Activity> editor = SdkRun.follow();
        assertEquals(1, editor.size());
        assertTrue(content(editor.get(0)) instanceof SrecLocalVideoPlayerLand);
    }
}
