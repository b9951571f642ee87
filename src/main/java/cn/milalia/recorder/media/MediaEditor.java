/*
 * Trims an mp4 by copying compressed samples from a MediaExtractor into a MediaMuxer. Every track
 * is selected, so samples of all tracks arrive interleaved in one read loop, and output times are
 * shifted so the first copied sample starts at zero.
 */
package cn.milalia.recorder.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts recordings without re-encoding: samples are copied from the key frame at or before the
 * start up to the end.
 */
public class MediaEditor {

	/** Writes the [startMs, endMs] range of srcPath to dstPath; on failure no dstPath is left. */
	public void trimVideo(String srcPath, String dstPath, int startMs, int endMs) throws IOException {
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(srcPath);
			muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			int count = extractor.getTrackCount();
			int[] tracks = new int[count];
			// The read buffer starts at 1 MiB and grows to the largest max input size any track
			// declares, so one buffer fits every sample.
			int maxSize = 1024 * 1024;
			for (int t = 0; t < count; t++) {
				MediaFormat format = extractor.getTrackFormat(t);
				extractor.selectTrack(t);
				tracks[t] = muxer.addTrack(format);
				if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}
			long endUs = endMs * 1000L;
			// Seeking to the previous sync frame can start the output before startMs. For example,
			// with startMs 5000 and key frames every 2 s, copying begins at 4000 ms.
			extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			ByteBuffer buffer = ByteBuffer.allocate(maxSize);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long firstUs = -1;
			muxer.start();
			while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
				long time = extractor.getSampleTime();
				// Stops at the first sample past endUs in read order, whichever track it belongs
				// to.
				if (time > endUs) {
					break;
				}
				if (firstUs < 0) {
					firstUs = time;
				}
				info.offset = 0;
				// Math.max keeps times non-negative for any sample that is earlier than the first
				// one copied.
				info.presentationTimeUs = Math.max(0, time - firstUs);
				boolean sync = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
				info.flags = sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
				muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
				extractor.advance();
			}
			muxer.stop();
		} catch (IOException | RuntimeException e) {
			new File(dstPath).delete();
			throw e;
		} finally {
			extractor.release();
			if (muxer != null) {
				muxer.release();
			}
		}
	}

}
