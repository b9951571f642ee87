package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;
import cn.milalia.uploader.biz.VideoUploadTask;

/**
 * Base for SoftInputPage presenters: holds the local recording being edited and receives the
 * page's life-cycle calls. The defaults do nothing, and onFinish lets the page close.
 */
public abstract class BaseController extends GuiPage<SoftInputPage> {

	protected VideoUploadTask task;

	public void setUploader(VideoUploadTask task) {
		this.task = task;
	}

	public void onPause() {
	}

	public boolean onFinish() {
		return false;
	}

	public void release() {
	}

	public void update() {
	}

	public void showControls() {
	}

	public void refreshNotice() {
	}

}
