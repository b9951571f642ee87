/*
 * Abstract presenter for UploadPage2 that holds the upload task set before attach, and its empty
 * release hook is called from UploadPage2.i().
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;
import cn.milalia.uploader.biz.VideoUploadTask;

public abstract class UploadPresenter2 extends GuiPage<UploadPage2> {
	protected VideoUploadTask uploader;

	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}

	public void release() {
	}
}
