package cn.milalia.recorder.media;

import cn.milalia.core.biz.VideoRecord;

/**
 * The recording handed to a game's RecordCallback (made by name under the alias "MP4").
 */
public class MediaSource {
	private final VideoRecord record;

	public MediaSource(VideoRecord record) {
		this.record = record;
	}

	/** The mp4 file of the recording. */
	public String getPath() {
		return record.getPath();
	}

}
