/*
 * Tests of previewing the example's recording in portrait, opened from the local list, and in
 * landscape, opened from the share page. The video starts playing once it is prepared, and
 * Robolectric's clock is moved forward with idleFor to check the progress text and when the
 * controls hide. The controls hide between 2.9 s and 3.1 s after the last tap. In landscape they
 * are not hidden while the caption is being edited.
 */
package cn.milalia;

import static cn.milalia.SdkRun.content;
import static cn.milalia.SdkRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.layouts.SrecVideoView;
import cn.milalia.core.gui.preview.SrecOfflinePreviewControllerLand;
import cn.milalia.core.gui.preview.SrecOfflinePreviewControllerPort;
import cn.milalia.core.gui.videolist.SrecLocalVideoItemPort;
import cn.milalia.uploader.biz.upload.SrecMainSharePort;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Previewing a recording of the game's example: play, pause, seek, auto-hide, the caption, the trim plugin's button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreviewTest {
    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    /**
     * The list item's cover shows a frame bitmap, which decodeRecordings provides, and tapping it
     * opens the preview page.
     */
    @Test
    public void portraitPreviewFromTheLocalListPlaysPausesSeeksAndHidesItsControls() {
        SrecLocalVideoItemPort item = find(content(LocalVideosTest.portraitList()), SrecLocalVideoItemPort.class);
        assertTrue(item.cover.getBackground() instanceof BitmapDrawable);
        item.cover.performClick();
        ViewGroup page = (ViewGroup) content(SdkRun.follow().get(0));
        SrecVideoView video = find(page, SrecVideoView.class);
        SrecOfflinePreviewControllerPort controls = find(page, SrecOfflinePreviewControllerPort.class);
        assertTrue("plays once prepared", video.isPlaying());
        assertEquals("00:02", controls.tvDuration.getText().toString());
        assertEquals("the trim plugin is there, so is its button", View.VISIBLE, controls.btnTrim.getVisibility());

        controls.ivPlay.performClick();
        assertFalse(video.isPlaying());
        // After a pause the play button shows the controls' play bitmap, the same object and not a
        // copy.
        assertSame(controls.bmPlay, ((BitmapDrawable) controls.ivPlay.getDrawable()).getBitmap());

        int y = controls.seekBar.getHeight() / 2;
        // A single ACTION_DOWN at half the seek bar's width, with no up event, seeks to about the
        // middle of the 00:02 video.
        controls.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, controls.seekBar.getWidth() / 2f, y, 0));
        controls.ivPlay.performClick();
        assertTrue(video.isPlaying());
        // Moves the main looper's clock forward 400 ms: from about 1 s, playback reaches about 1.4
        // s, which still shows as 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("played on from the middle", "00:01", controls.tvProgress.getText().toString());

        // This tap pauses playback and restarts the hide timer; at 2.9 s the controls still show,
        // and by 3.1 s they are hidden.
        controls.ivPlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("hidden 3 s after the last tap", View.INVISIBLE, controls.getVisibility());
        // Tapping the page's third child brings the controls back.
        page.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void landscapePreviewFromTheSharePageKeepsAnEditedCaption() {
        // With share set, the second page opened is the share page of the new recording.
        SrecMainSharePort share = (SrecMainSharePort) content(SdkRun.start(2, true).get(1));
        share.thumbnailView.performClick();
        ViewGroup page = (ViewGroup) content(SdkRun.follow().get(0));
        SrecOfflinePreviewControllerLand controls = find(page, SrecOfflinePreviewControllerLand.class);
        // Here the play button stops playback, so the check that follows finds the video not
        // playing.
        controls.btnPlay.performClick();
        assertFalse(find(page, SrecVideoView.class).isPlaying());
        // 3.1 s after that tap, past the hide delay, the controls are hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        page.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The caption can't be typed into until its edit button is tapped.
        assertEquals(InputType.TYPE_NULL, controls.etText.getInputType());

        controls.btnEditText.performClick();
        assertNotEquals(InputType.TYPE_NULL, controls.etText.getInputType());
        controls.etText.setText("一命通关");
        // Done on the keyboard saves the caption to the stored record straight away, with no
        // looper run.
        controls.etText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("一命通关", VideoRecord.loadAll().get(0).getText());
        // 3.5 s is past the hide delay, yet the controls stay visible while the caption is being
        // edited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("not hidden while the caption is edited", View.VISIBLE, controls.getVisibility());
    }
}
