package cn.milalia.recorder.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import cn.milalia.recorder.Frame;
import cn.milalia.recorder.Recorder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The Recorder's encoder: the game fills an RGBA frame of the set size, each pushed frame is turned
 * into YUV 4:2:0 for the device's H.264 encoder (MediaCodec), and the encoded frames are written into
 * an mp4 (MediaMuxer) at getOutputPath(). Frame times follow the clock, less the time spent paused.
 */
public class MediaEncoder {
	private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
	private static final int FRAME_RATE = 30;
	private static final long TIMEOUT_US = 10000;
	private final Recorder recorder;
	private int width;
	private int height;
	private ByteBuffer frameBuffer;
	private MediaCodec codec;
	private boolean semiPlanar;
	private MediaMuxer muxer;
	private int track;
	private long startNs;
	private long pausedNs;
	private long pauseAt;
	private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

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

	/** Opens the device's H.264 encoder that takes YUV 4:2:0 buffers, and the mp4 it writes to. */
	public synchronized void start() throws IOException {
		MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectEncoder());
		format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		codec.start();
		muxer = new MediaMuxer(getOutputPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		track = -1;
		startNs = System.nanoTime();
		pausedNs = 0;
	}

	/** Creates the first encoder of the type that takes planar or semi-planar YUV; returns that colour format. */
	private int selectEncoder() throws IOException {
		for (MediaCodecInfo ci : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
			for (String type : ci.isEncoder() ? ci.getSupportedTypes() : new String[0]) {
				if (!MIME.equalsIgnoreCase(type)) {
					continue;
				}
				for (int color : ci.getCapabilitiesForType(type).colorFormats) {
					if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
							|| color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
						semiPlanar = color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
						codec = MediaCodec.createByCodecName(ci.getName());
						return color;
					}
				}
			}
		}
		throw new IOException("no " + MIME + " encoder taking YUV 4:2:0 buffers");
	}

	public synchronized void pause() {
		pauseAt = System.nanoTime();
	}

	public synchronized void resume() {
		pausedNs += System.nanoTime() - pauseAt;
	}

	public synchronized void pushFrame(Frame frame) {
		if (codec == null) {
			// stopped by another thread after the Recorder took the frame
			return;
		}
		int index = codec.dequeueInputBuffer(TIMEOUT_US);
		if (index >= 0) {
			int size = toYuv(frame.buffer, codec.getInputBuffer(index));
			codec.queueInputBuffer(index, 0, size, presentationTimeUs(), 0);
		}
		drain(false);
	}

	/** Ends the stream, writes what the encoder still holds, and closes the mp4. */
	public synchronized void stop() {
		int index = codec.dequeueInputBuffer(-1);
		codec.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		drain(true);
		codec.stop();
		codec.release();
		codec = null;
		if (track >= 0) {
			muxer.stop();
		}
		muxer.release();
		muxer = null;
	}

	private long presentationTimeUs() {
		return (System.nanoTime() - startNs - pausedNs) / 1000;
	}

	/** Moves the encoded output into the muxer; to the end of the stream, or until none is ready. */
	private void drain(boolean toEnd) {
		while (true) {
			int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
			if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				track = muxer.addTrack(codec.getOutputFormat());
				muxer.start();
			} else if (index >= 0) {
				// the codec's configuration data is in the output format already
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
				}
				codec.releaseOutputBuffer(index, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return;
				}
			} else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !toEnd) {
				return;
			}
		}
	}

	/**
	 * RGBA to YUV 4:2:0 (BT.601, video range): a full-size Y plane, then U and V for each 2x2 block,
	 * interleaved (semi-planar) or as two planes. Returns the bytes written.
	 */
	private int toYuv(ByteBuffer rgba, ByteBuffer yuv) {
		int frame = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = (y * width + x) * 4;
				int r = rgba.get(p) & 0xff, g = rgba.get(p + 1) & 0xff, b = rgba.get(p + 2) & 0xff;
				yuv.put(y * width + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
				if ((x & 1) == 0 && (y & 1) == 0) {
					int c = (y / 2) * (width / 2) + x / 2;
					byte u = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
					byte v = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
					yuv.put(semiPlanar ? frame + 2 * c : frame + c, u);
					yuv.put(semiPlanar ? frame + 2 * c + 1 : frame + frame / 4 + c, v);
				}
			}
		}
		return frame * 3 / 2;
	}

}
