package cn.milalia.editor.gui.trimvideo;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiPage;

/**
 * Presenter of the trim page (TrimVideoActivity): the page attaches it, gives it the record, then
 * calls initPage, and forwards pause, finish, destroy and end of playback.
 */
public abstract class BasePresenter extends GuiPage<TrimVideoActivity> {
	protected VideoRecord record;

	public void setVideoInfo(VideoRecord record) {
		this.record = record;
	}

	public abstract void pausePlayback();

	/** Hands the result to the page; false lets the page close. */
	public abstract boolean finishWithResult();

	public abstract void releasePlayer();

	public abstract void showControls();

}
