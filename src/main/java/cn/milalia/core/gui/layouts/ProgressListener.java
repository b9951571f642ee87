/*
 * Callback that receives the current playback position in milliseconds, which SrecVideoView polls
 * while playing.
 */
package cn.milalia.core.gui.layouts;

public interface ProgressListener {

	public void onProgress(int progressMilliSec);
	
}
