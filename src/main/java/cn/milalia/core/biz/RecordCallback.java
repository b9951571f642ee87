/*
 * Single callback that receives an event name with a MediaSource.
 */
package cn.milalia.core.biz;

import cn.milalia.recorder.media.MediaSource;

public interface RecordCallback {

	void onEvent(String event, MediaSource source);
	
}
