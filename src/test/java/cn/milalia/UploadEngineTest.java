/*
 * Uploads the example's recording from the portrait local list against the stub server, whose
 * state can hold, pass, release or forget the storage's requests. openList records the file's
 * bytes and opens the list, and item() finds the row each time it is needed. The tests stop an
 * upload midway and resume it, make the storage lose an upload so the app offers to send it again,
 * and switch the simulated network between none and mobile data. Each test ends by comparing the
 * storage's bytes with the recorded file.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.videolist.SrecLocalVideoItemPort;
import cn.milalia.gui.layouts.port.SrecMainPort;
import cn.milalia.example.GameActivity;
import cn.milalia.uploader.biz.VideoUploadTask;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.milalia.MilaLiaState;

/**
 * The upload engine from the portrait local list of the game's example: the video is submitted, then
 * its bytes go to the storage resumably (Final-Length, Location, Offset).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadEngineTest {
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();
    /**
     * Set by openList; item() searches this page's content.
     */
    private Activity listPage;
    /**
     * The recording's bytes as they were before any upload, kept for the final comparisons.
     */
    private byte[] recorded;

    private SrecLocalVideoItemPort openList(SrecMainPort main) throws Exception {
        recorded = Files.readAllBytes(new File(VideoRecord.loadAll().get(0).getPath()).toPath());
        listPage = LocalVideosTest.localVideos(main);
        return item();
    }

    /**
     * Looked up on every call rather than kept, so each check sees the row the list shows at that
     * moment.
     */
    private SrecLocalVideoItemPort item() {
        return find(content(listPage), SrecLocalVideoItemPort.class);
    }

    @Test
    public void aStoppedUploadGoesOnFromTheOffsetTheStorageKept() throws Exception {
        openList((SrecMainPort) content(SdkRun.start(1, false).get(0)));
        // The local id under which the upload task saves its progress.
        long id = VideoRecord.loadAll().get(0).getId();
        // From here the storage holds each request until it is passed or released, so the test can
        // act between the steps.
        sdk.server.state().holdUploads();
        item().uploadButton.performClick();
        SdkRun.until(() -> sdk.server.state().heldUploads() == 1); // it asks the storage for its offset
        assertEquals(View.VISIBLE, item().progressBar.getVisibility());

        // Tapping the progress bar stops the upload while its first request is still held.
        item().progressBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, item().uploadButton.getVisibility());
        sdk.server.state().passUploads(1); // offset 0; the bytes then wait at the storage
        // Waits until the task has saved some progress before the held requests are let go.
        SdkRun.until(() -> VideoUploadTask.findById(id).getProgress() > 0); // progress saved
        sdk.server.state().releaseUploads();
        SdkRun.settle();
        int kept = sdk.server.state().uploads().get(0).bytes.size();
        // The storage kept part of the file: more than nothing, less than all of it.
        assertTrue(kept + " of " + recorded.length, 0 < kept && kept < recorded.length);
        assertFalse("stopped quietly", ShadowToast.showedToast("上传失败") || ShadowToast.showedToast("视频已上传"));

        item().uploadButton.performClick();
        SdkRun.settle();
        assertEquals("视频已上传", ShadowToast.getTextOfLatestToast());
        // The second tap sends the rest from the kept offset, and the stored bytes then match the
        // whole file.
        assertArrayEquals(recorded, sdk.server.state().uploads().get(0).bytes.toByteArray());
        assertTrue("uploaded, it leaves the local list", listPage.isFinishing());
    }

    @Test
    public void anUploadTheStorageLostIsUploadedAgainAndTheCommunityListsIt() throws Exception {
        SrecMainPort main = (SrecMainPort) content(SdkRun.start(1, false).get(0));
        openList(main);
        sdk.server.state().holdUploads();
        item().uploadButton.performClick();
        SdkRun.until(() -> sdk.server.state().heldUploads() == 1);
        // The storage forgets the upload, then the held request is let through, and the app
        // answers with a dialog offering to upload again.
        sdk.server.state().forgetUploads();
        sdk.server.state().releaseUploads();
        SdkRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频需要重新上传，是否继续？", shadowOf(again).getMessage().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkRun.settle();

        assertEquals("视频已上传", ShadowToast.getTextOfLatestToast());
        MilaLiaState.Upload upload = sdk.server.state().uploads().get(0);
        MilaLiaState.Video video = sdk.server.state().videos().get(sdk.server.state().videos().size() - 1);
        // The new upload belongs to the server's newest video.
        assertEquals(video.id, upload.videoid);
        assertEquals("uploaded", video.state);
        assertArrayEquals(recorded, upload.bytes.toByteArray());
        // The community list, opened afterwards, must show the uploaded video's title.
        GameActivity.openCommunity(main.getContext(), 1, false);
        SrecMainPort community = (SrecMainPort) content(SdkRun.follow().get(0));
        assertTrue(SdkRun.texts(community.videoCenterPort).contains(video.title));
    }

    @Test
    public void offMobileDataItAsksFirstAndWithoutANetworkItDoesNotUpload() throws Exception {
        openList((SrecMainPort) content(SdkRun.start(1, false).get(0)));
        // With network(-1, 0) the upload tap only gives a toast, and the upload button stays
        // visible.
        SdkRun.network(-1, 0);
        item().uploadButton.performClick();
        SdkRun.settle();
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, item().uploadButton.getVisibility());

        SdkRun.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        item().uploadButton.performClick();
        SdkRun.settle();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前不是WiFi网络，是否继续播放？", shadowOf(prompt).getMessage().toString());
        // Declining the prompt on mobile data leaves the storage with no bytes.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SdkRun.settle();
        assertEquals(0, sdk.server.state().uploads().get(0).bytes.size());

        // A third tap asks again; this time the positive button is pressed and the whole file goes
        // up.
        item().uploadButton.performClick();
        SdkRun.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkRun.settle();
        assertEquals("视频已上传", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(recorded, sdk.server.state().uploads().get(0).bytes.toByteArray());
    }
}
