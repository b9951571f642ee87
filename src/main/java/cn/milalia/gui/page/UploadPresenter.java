/*
 * Base presenter for UploadPage that receives the background, entry and upload task through
 * setters before initPage, and leaves upload success handling and restart to subclasses.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;

import cn.milalia.core.gui.GuiPage;
import cn.milalia.uploader.biz.VideoUploadTask;

public abstract class UploadPresenter extends GuiPage<UploadPage> {

	protected BitmapDrawable background;
	protected int entry;
	protected VideoUploadTask uploader;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public void setEntry(int entry) {
		this.entry = entry;
	}

	/**
	 * The task may be whatever VideoUploadTask.findById returns for the page's task id.
	 */
	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}

	public abstract void onUploadSuccess();

	public abstract void restart();

	/**
	 * Empty hooks the page forwards its own pause and resume to.
	 */
	public void onPause() {

	}

	public void onResume() {

	}

}
