/*
 * Receives progress changes, plus drag start and stop events, from a Seekable bar such as
 * SrecSeekBar.
 */
package cn.milalia.core.gui.layouts;

public interface SeekBarListener {

	public void onProgressChanged(Seekable seekBar, int progress,
			boolean fromUser);

	public void onStartTracking(Seekable seekBar);

	public void onStopTracking(Seekable seekBar);
	
}
