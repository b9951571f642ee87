/*
 * Records video by feeding frames to a MediaEncoder while tracking a state number: 0 idle, 2
 * recording, 5 paused, 7 stopping. start, pause, resume and stop each act only from the states
 * they check, and report each change through setState to the RecordStateHandler installed by
 * setStateListener. Frames and the frame buffer are handed out only in state 2. computeVideoSize
 * derives an encoder width and height from a capture size.
 */
package cn.milalia.recorder;

import android.content.res.Configuration;
import android.os.Build;

import cn.milalia.MilaLia;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.recorder.gl.FrameCapturer;
import cn.milalia.recorder.media.MediaEncoder;

import com.mob.tools.c.i;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Recorder {
	private MediaEncoder mediaEncoder;
	private String saveDirectory;
	/**
	 * volatile so that a state change is seen at once by threads calling pushFrame or
	 * getFrameBuffer.
	 */
	private volatile int state;
	private RecordStateHandler stateHandler;
	private FrameCallback frameCallback;
	private i.a_2<Throwable, Void> errorCallback;
	private HashMap<String, String> attData;

	/**
	 * Caps used by computeVideoSize; sizes above either are passed to com.mob.tools.c.b.a.
	 */
	private int maxShortSide = 1080;
    private int maxLongSide = 1920;
    private boolean audioEnabled = true;

	private Recorder.LevelMaxFrameSize maxFrameSize = Recorder.LevelMaxFrameSize.LEVEL_1920_1080;
	private Recorder.LevelVideoQuality videoQuality = Recorder.LevelVideoQuality.LEVEL_MEDIUN;
	protected int sessionId = -1;

	public Recorder(String key) {
		MilaLia.init(key);
		createMediaEncoder();
		// No listener can be set yet, so this first state 0 skips RecordStateHandler's output-file
		// handling.
		setState(0);
	}

	protected MediaEncoder createMediaEncoder() {
		mediaEncoder = new MediaEncoder(this);
		return mediaEncoder;
	}

	public void setSize(int width, int height) {
		mediaEncoder.setSize(width, height);
	}

	//是否可用
	public boolean isAvailable() {
		return true;
	}

	public String getSaveDirectory() {
		return saveDirectory;
	}

	public String getOutputPath() {
		return mediaEncoder.getOutputPath();
	}

	public void setStateListener(StateListener l) {
		// Each call wraps the listener in a new RecordStateHandler, which replaces the old one
		// along with its pause flag.
		stateHandler = new RecordStateHandler(l);
	}

	protected void setState(int state) {
		this.state = state;
		if (stateHandler != null) {
			stateHandler.onStateChanged(this, state);
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Starts a recording (state 2) from state 0. An encoder that cannot start goes to
	 * notifyError and the state stays 0.
	 */
	public void start() {
		if (state == 0) {
			try {
				mediaEncoder.start();
				setState(2);
			} catch (Throwable t) {
				notifyError(t);
			}
		}
	}

	/** Pauses a running recording (state 5); frames pushed meanwhile are dropped. */
	public void pause() {
		if (state == 2) {
			mediaEncoder.pause();
			setState(5);
		}
	}

	/** Goes on after pause(): state 2 again, which the state listener receives as 6. */
	public void resume() {
		if (state == 5) {
			mediaEncoder.resume();
			setState(2);
		}
	}

	/**
	 * Ends the recording: state 7 while the mp4 is finished, then 0, on which RecordStateHandler
	 * moves the output into a new VideoRecord.
	 */
	public void stop() {
		if (state == 2 || state == 5) {
			setState(7);
			try {
				mediaEncoder.stop();
			} catch (Throwable t) {
				notifyError(t);
			}
			setState(0);
		}
	}

	/** Key-value data of the game kept with each recording (the share page fills "{key}" in its titles). */
	public void setAttData(HashMap<String, String> attData) {
		this.attData = attData;
	}

	public HashMap<String, String> getAttData() {
		return attData;
	}

	/**
	 * Returns null outside state 2, so callers must check for null before writing a frame.
	 */
	public ByteBuffer getFrameBuffer() {
		if(state == 2) {
			return mediaEncoder.getFrameBuffer();
		} else {
			return null;
		}
	}

	public void pushFrame(Frame frame) {
		if (state == 2) {
			// Frames pushed in any other state are dropped without error and get no callback.
			frame.callback = frameCallback;
			mediaEncoder.pushFrame(frame);
		}
	}

	public void pushBuffer(ByteBuffer bb) {
		// The wrapper Frame keeps its defaults: no end-of-stream or key-frame flag and trackIndex
		// -1.
		Frame frame = new Frame();
		frame.buffer = bb;
		pushFrame(frame);
	}

	/**
	 * Example, portrait device, width 720 and height 1280: no capping, width side 720 rounds to
	 * 704, alignDimension(704, 720) gives 672, height 672*1280/720 = 1194 truncates to 1184, so
	 * {672, 1184} before the below-N adjustment.
	 */
	public int[] computeVideoSize(int width, int height) {
		int shortSide;
		int longSide;
		boolean portrait = false;
		if (width < height) {
			shortSide = width;
			longSide = height;
			portrait = true;
		} else {
			shortSide = height;
			longSide = width;
			portrait = false;
		}
		int[] vs = new int[]{longSide, shortSide};
		int[] ms = new int[]{maxLongSide, maxShortSide};
		if (vs[0] > ms[0] || vs[1] > ms[1]) {
			vs = com.mob.tools.c.b.a(vs, ms);
			longSide = vs[0];
			shortSide = vs[1];
		}

		// Portrait keeps shortSide and landscape takes longSide, so in both cases this is now the
		// side that was the width.
		shortSide = portrait ? shortSide : longSide;

		// Rounds to the nearest multiple of 32, with 16 rounding down: 720 gives 704, 1010 gives
		// 1024.
		if (shortSide % 32 > 0) {
			int n = shortSide % 32;
			shortSide = n > 16 ? (shortSide - n) + 32 : (shortSide - n);
		}
		int orientation = com.mob.a_2.b().getResources().getConfiguration().orientation;

		int r[] = new int[2];
		// The device orientation, not the capture shape, picks whether width or height is the
		// alignment target.
		r[0] = orientation == Configuration.ORIENTATION_PORTRAIT ? alignDimension(shortSide, width) : alignDimension(shortSide, height);
		// The height keeps the capture's aspect ratio and is truncated down to a multiple of 16.
		r[1] = r[0] * height / width;
		r[1] -= r[1] % 16;

		// Below Android N, FrameCapturer.adjustSize may replace the width; its result is ignored
		// when null, empty or starting with -1, and the height is then derived again.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			vs = FrameCapturer.adjustSize(r[0], r[1]);
			if (vs != null && vs.length > 0 && vs[0] != -1) {
				r[0] = vs[0];
				r[1] = r[0] * height / width;
				r[1] -= r[1] % 16;
			}
		}

		return r;
	}

	/**
	 * 预处理宽高，
	 * @param width：待对齐的宽度
	 * @param alignment：对齐目标，若不是32的倍数，则先向上对齐到32的倍数，再进行后续的对齐过程
	 * @return 宽高对齐后的结果
	 */
	private int alignDimension(int width, int alignment) {
		// 先进行对齐
		if (alignment % 32!=0) {
			alignment = alignment - (alignment % 32) + 32;
		}
		// 大于对齐目标
		int dis = width - alignment;
		if (dis > 0) {
			width = alignment + dis;
			width = width - (dis % 128);
		} else {
			// 不大于对齐目标
			width = alignment + dis;
			width = width + dis % 128;
		}
		return width;
	}

	// 产生异常
	public final void notifyError(Throwable t) {
		// Errors go to errorCallback when one is set. Otherwise they are logged as a warning
		// through MilaLiaProvider.
		if (errorCallback != null) {
			errorCallback.a(t);
		} else {
		    MilaLiaProvider.getShared().warn(t);
        }
	}

	/**
	 * Each pixels value equals the product of the two numbers in the constant's name, for example
	 * 1920 * 1080 = 2073600.
	 */
	public enum LevelMaxFrameSize {
		LEVEL_480_360(172800),
		LEVEL_1280_720(921600),
		LEVEL_1920_1080(2073600),
		LEVEL_320_240(76800),
		LEVEL_400_240(96000),
		LEVEL_432_240(103680),
		LEVEL_480_320(153600),
		LEVEL_800_480(384000),
		LEVEL_800_600(480000),
		LEVEL_854_480(409920),
		LEVEL_1280_768(983040),
		LEVEL_2048_1152(2359296),
		LEVEL_2560_1440(3686400);

		private int pixels;

		private LevelMaxFrameSize(int pixels) {
			this.pixels = pixels;
		}

		public int getPixels() {
			return pixels;
		}
	}

	public enum LevelVideoQuality {
		LEVEL_SUPER_LOW, LEVEL_VERY_LOW, LEVEL_LOW, LEVEL_MEDIUN, LEVEL_HIGH, LEVEL_VERY_HIGH, LEVEL_SUPER_HIGH;

		private LevelVideoQuality() {
		}
	}
}
