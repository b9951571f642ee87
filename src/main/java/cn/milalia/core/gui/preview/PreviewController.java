/*
 * Base for the preview page controllers: holds the record being shown, a Handler that delivers
 * messages to the subclass's handleMessage, and lifecycle hooks that do nothing unless overridden.
 */
package cn.milalia.core.gui.preview;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiPage;

public abstract class PreviewController extends GuiPage<PreviewActivity> implements Handler.Callback, View.OnClickListener {
	protected VideoRecord item;
	protected Handler handler;

	public PreviewController() {
		// Handler(Callback) binds to the constructing thread's Looper, so a controller must be
		// created on a thread that has one, such as the main thread.
		this.handler = new Handler(this);
	}

	/** 设置当前预览的item */
	public void setItem(VideoRecord item) {
		this.item = item;
	}

	public void pause() {
		/* do nothing */
	}

	public void resume() {
		/* do nothing */
	}

	public void destroy() {
		/* do nothing */
	}

	public void onConfigurationChanged(Configuration newConfig) {
		/* do nothing */
	}

}
