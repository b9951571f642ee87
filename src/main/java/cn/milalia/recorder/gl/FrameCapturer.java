package cn.milalia.recorder.gl;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Frame size checks against the device's H.264 encoder.
 */
public class FrameCapturer {

	/**
	 * Returns {width, height} the encoder takes when it does not take the given size; null keeps
	 * the given size (supported, or no encoder to ask).
	 */
	public static int[] adjustSize(int width, int height) {
		for (int k = 0, n = MediaCodecList.getCodecCount(); k < n; k++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(k);
			if (!info.isEncoder()) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if ("video/avc".equalsIgnoreCase(type)) {
					MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
					if (caps.isSizeSupported(width, height)) {
						return null;
					}
					int w = caps.getSupportedWidths().clamp(width);
					w -= w % caps.getWidthAlignment();
					int h = caps.getSupportedHeightsFor(w).clamp(w * height / width);
					h -= h % caps.getHeightAlignment();
					return new int[] {w, h};
				}
			}
		}
		return null;
	}

}
