/*
 * Tests of the recorder: the example's recording and its files, and the states the Recorder
 * reports across start, pause, resume and stop. Behind them the host's fake encoder copies each
 * YUV frame of FRAME bytes into the file unchanged, so a file's length counts the frames that
 * reached it. The last test removes that encoder and expects the recorder to stay idle.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.example.GameActivity;
import cn.milalia.recorder.Recorder;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodecList;

/** Recording: the game's example records its frames into a local video; the recorder's pause and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordingTest {

    @Rule
    public final SdkRun.SignedIn sdk = new SdkRun.SignedIn();

    @Test
    public void theExampleRecordsItsFramesIntoAVideoBesideItsRecord() throws Exception {
        SdkRun.start(1, false);

        List<VideoRecord> records = VideoRecord.loadAll();
        assertEquals(1, records.size());
        File mp4 = new File(records.get(0).getPath());
        // The video is named after its record's id, and a .vi file with the same id sits beside
        // it.
        assertEquals(records.get(0).getId() + ".mp4", mp4.getName());
        assertTrue(new File(mp4.getParent(), records.get(0).getId() + ".vi").exists());
        assertEquals(GameActivity.LEVEL, records.get(0).getAttData().get("关卡"));
        // the encoder got each frame as YUV 4:2:0 (the host's fake codec passes them through)
        byte[] video = Files.readAllBytes(mp4.toPath());
        // The fake codec copies each frame as it is and the frames follow one another, so the
        // length is FPS × SECONDS × FRAME bytes.
        assertEquals(GameActivity.FPS * GameActivity.SECONDS * SdkRun.FRAME, video.length);
        // In 4:2:0 the Y plane comes first, so bytes 0 and 40 are luma samples of the first frame.
        assertEquals("Y of the bar's yellow", 185, video[0] & 0xff);
        assertEquals("Y of the blue beside it", 80, video[40] & 0xff);
    }

    @Test
    public void framesPushedWhilePausedAreDroppedAndResumeIsReportedAs6() {
        Recorder recorder = new Recorder(GameActivity.APP_KEY);
        recorder.setSize(GameActivity.WIDTH, GameActivity.HEIGHT);
        List<Integer> states = new ArrayList<>();
        recorder.setStateListener((r, state) -> states.add(state));
        recorder.start();
        recorder.pushBuffer(recorder.getFrameBuffer());
        recorder.pause();
        // While paused no frame buffer is handed out, so a direct buffer of four bytes per pixel
        // is pushed instead; it must be dropped.
        assertEquals(null, recorder.getFrameBuffer());
        recorder.pushBuffer(java.nio.ByteBuffer.allocateDirect(GameActivity.WIDTH * GameActivity.HEIGHT * 4));
        recorder.resume();
        recorder.pushBuffer(recorder.getFrameBuffer());
        recorder.stop();

        // The exact sequence the listener gets, with 6 for the resume as the test's name says;
        // stopping while paused gives the same sequence without the 6.
        assertEquals(List.of(2, 5, 6, 7, 0), states);
        // One frame pushed before the pause and one after the resume: 2 × FRAME bytes.
        assertEquals(2L * SdkRun.FRAME, new File(VideoRecord.loadAll().get(0).getPath()).length());
    }

    @Test
    public void aRecordingStoppedWhilePausedIsFollowedByAFreshStart() {
        Recorder recorder = new Recorder(GameActivity.APP_KEY);
        recorder.setSize(GameActivity.WIDTH, GameActivity.HEIGHT);
        List<Integer> states = new ArrayList<>();
        recorder.setStateListener((r, state) -> states.add(state));
        recorder.start();
        recorder.pause();
        recorder.stop();
        recorder.start();

        // After the stop ends in 0, the next start reports 2 again, as the first start did.
        assertEquals(List.of(2, 5, 7, 0, 2), states);
    }

    @Test
    public void withoutAnEncoderTakingYuvFramesTheRecorderStaysIdle() {
        // Drops the encoder that hostDevice registered for the rule, so no encoder takes YUV 4:2:0
        // frames.
        ShadowMediaCodecList.reset();
        Recorder recorder = new Recorder(GameActivity.APP_KEY);
        recorder.setSize(GameActivity.WIDTH, GameActivity.HEIGHT);
        recorder.start();
        // start leaves the state at 0, the code that stop ends with in the other tests, and hands
        // out no frame buffer.
        assertEquals(0, recorder.getState());
        assertEquals(null, recorder.getFrameBuffer());
    }
}
