/*
 * Opens a recording's preview from the share page's thumbnail, follows the preview's trim button
 * to the trim page, and drives that page's two-headed bar, play and pause, and caption lock. The
 * first test checks that an untouched range is rejected, drags the start handle, and confirms. It
 * then checks the recording file, the rebuilt trim page, and the preview after going back. The
 * helpers drag and tiles feed raw touch events to the bar and count the frame bitmaps it draws.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.preview.SrecOfflinePreviewControllerLand;
import cn.milalia.editor.gui.layouts.SrecTwoHeadedSeekBar;
import cn.milalia.editor.gui.trimvideo.SrecLocalVideoControllerLand;
import cn.milalia.editor.gui.trimvideo.SrecLocalVideoPlayerLand;
import cn.milalia.uploader.biz.upload.SrecMainSharePort;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Trimming a recording of the game's example: the preview's trim button opens the trim plugin's page, and the trimmed recording comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostMedia.Extractor.class, HostMedia.Retriever.class})
public class TrimTest {
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    /** The preview of the share page's recording (landscape), once the game played that long. */
    private static Activity preview(int seconds) {
        ((SrecMainSharePort) content(SdkRun.start(2, true, seconds).get(1))).thumbnailView.performClick();
        // The thumbnail tap asks for the preview screen, and follow() opens it; its first page is
        // taken.
        return SdkRun.follow().get(0);
    }

    /** The trim page that the preview's trim button opens. */
    private static Activity trimPage(Activity preview) {
        // find() looks the controller up inside the preview's content view.
        SrecOfflinePreviewControllerLand controls = find(content(preview), SrecOfflinePreviewControllerLand.class);
        assertEquals("the trim plugin is there", View.VISIBLE, controls.btnTrim.getVisibility());
        controls.btnTrim.performClick();
        return SdkRun.follow().get(0);
    }

    @Test
    public void theTrimPageCutsTheRangeOutOfTheRecordingAndThePreviewShowsTheCut() {
        Activity preview = preview(6);
        Activity trim = trimPage(preview);
        SrecLocalVideoPlayerLand page = (SrecLocalVideoPlayerLand) content(trim);
        SrecTwoHeadedSeekBar bar = page.controller.trimSeekBar;
        // The bar counts milliseconds, so 6 s of play gives a maximum of 6000.
        assertEquals(6000, bar.getMax());
        assertEquals("a strip of the recording's frames", 15, tiles(bar));
        page.controller.okButton.performClick();
        // The untouched range covers the whole recording, so confirming is refused with a toast
        // and nothing is cut.
        assertEquals("the whole recording is no cut", "剪辑范围无效", ShadowToast.getTextOfLatestToast());

        // Aiming the start at 0.9 of the width would give 5400 ms, but the bar clamps it to 6000 -
        // 4000 = 2000.
        drag(bar, 0, 0.9f);
        assertEquals("the start stops the minimum span (4 s) before the end", 2000, bar.getStart());
        assertEquals(6000, bar.getEnd());
        // The time label follows the start handle, not the end.
        assertEquals("00:02", page.controller.currentTimeLabel.getText().toString());
        page.controller.okButton.performClick();
        SdkRun.settle();
        String path = VideoRecord.loadAll().get(0).getPath();
        // The file's length divided by the frame size counts its frames: 60 frames for the 4 s
        // kept, which is 15 per second.
        assertEquals("the frames of 2 s to 6 s, in place of the recording", 60, new File(path).length() / SdkRun.FRAME);
        assertNotSame("rebuilt on the trimmed file", page, content(trim));

        SdkRun.decodeRecordings();
        ((SrecLocalVideoPlayerLand) content(trim)).controller.titleBar.performClick();
        SdkRun.settle();
        // Tapping the title bar finishes the trim page, and the preview then shows 6 - 2 = 4 s.
        assertTrue(trim.isFinishing());
        assertEquals("the preview, rebuilt", "00:04", find(content(preview), SrecOfflinePreviewControllerLand.class).tvDuration.getText().toString());
    }

    @Test
    public void theTrimPagePlaysPausesAndUnlocksItsCaption() {
        Activity trim = trimPage(preview(2));
        SrecLocalVideoPlayerLand page = (SrecLocalVideoPlayerLand) content(trim);
        SrecLocalVideoControllerLand controls = page.controller;
        // Playback starts by itself once the video view is prepared, with no tap.
        assertTrue("plays once prepared", page.videoView.isPlaying());
        controls.pauseIcon.performClick();
        assertFalse(page.videoView.isPlaying());
        controls.pauseIcon.performClick();
        assertTrue(page.videoView.isPlaying());

        // TYPE_NULL keeps the caption from taking typed input until the edit button is tapped.
        assertEquals(InputType.TYPE_NULL, controls.shareContentEdit.getInputType());
        controls.editShareButton.performClick();
        assertNotEquals(InputType.TYPE_NULL, controls.shareContentEdit.getInputType());
        // Finishing the edit with the done action locks the caption again.
        controls.shareContentEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("locked again once edited", InputType.TYPE_NULL, controls.shareContentEdit.getInputType());
    }

    /** Drags a two-headed bar's handle from one fraction of its width to another. */
    static void drag(SrecTwoHeadedSeekBar bar, float from, float to) {
        // Every event is at mid height so the touch stays on the bar.
        float y = bar.getHeight() / 2f;
        // The down event lands one pixel right of the given fraction, so a drag from 0 starts
        // inside the bar. The move and up events then carry the handle to the target x.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * from + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    /** How many frames the bar's strip draws (Robolectric's canvas describes what it draws). */
    static int tiles(SrecTwoHeadedSeekBar bar) {
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // Each drawn bitmap adds one "scaled to" to the shadow's description. Splitting with limit
        // -1 keeps trailing empty parts, so a description with two occurrences gives three parts
        // and 2 tiles.
        return shadowOf(drawn).getDescription().split("scaled to", -1).length - 1;
    }
}
