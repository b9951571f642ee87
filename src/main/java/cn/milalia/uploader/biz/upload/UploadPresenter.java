/*
 * Base class for the upload page presenters. UploadActivity sets the uploader before attach and
 * initPage and calls release when the page closes; release does nothing here, so subclasses may
 * override it.
 */
package cn.milalia.uploader.biz.upload;

import cn.milalia.core.gui.GuiPage;
import cn.milalia.uploader.biz.VideoUploadTask;

/**
 * 上传界面的MVP的Presenter基类，所有具体的Presenter继承自它
 *
 */
public abstract class UploadPresenter extends GuiPage<UploadActivity> {
	
	protected VideoUploadTask uploader;
	
	//------------------------------------------- 设置接口 -------------------------------------------
	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}
	
	//------------------------------------------- 释放资源 -------------------------------------------
	public void release() {
		// 暂时什么都不做
	}
	
}
