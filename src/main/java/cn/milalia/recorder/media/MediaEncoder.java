package cn.milalia.recorder.media;

import cn.milalia.recorder.Frame;
import cn.milalia.recorder.Recorder;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * The Recorder's encoder: frame size, the frame buffer a game fills, and the mp4 it writes.
 * Encoding the pushed frames (MediaCodec, MediaMuxer) is not written yet: pushFrame says so.
 */
public class MediaEncoder {
	private final Recorder recorder;
	private int width;
	private int height;
	private ByteBuffer frameBuffer;

	public MediaEncoder(Recorder recorder) {
		this.recorder = recorder;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		frameBuffer = null;
	}

	/** The file the recording is written to, moved into a VideoRecord when it finishes. */
	public String getOutputPath() {
		return new File(com.mob.a_2.b().getCacheDir(), "srec_recording.mp4").getAbsolutePath();
	}

	/** One RGBA frame of the set size. */
	public ByteBuffer getFrameBuffer() {
		if (frameBuffer == null) {
			frameBuffer = ByteBuffer.allocateDirect(width * height * 4);
		}
		return frameBuffer;
	}

	public void pushFrame(Frame frame) {
		throw new UnsupportedOperationException("frame encoding is not written yet");
	}

}
