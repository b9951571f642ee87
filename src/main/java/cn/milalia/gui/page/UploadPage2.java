/*
 * Hosts an UploadPresenter2 chosen by onModeOne or onModeTwo for a VideoUploadTask given through
 * setUploader. refresh sets the window background, gives the uploader to the presenter, attaches
 * it and calls initPage. i() releases the presenter before the superclass i() runs. A mode hook
 * must run before refresh, which dereferences presenter.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;
import cn.milalia.gui.account.RandomTitlePage;
import cn.milalia.gui.account2.VideoSharePage;
import cn.milalia.uploader.biz.VideoUploadTask;

/** 上传页面 */
public class UploadPage2 extends PageController {
	private UploadPresenter2 presenter;
	private BitmapDrawable background;
	private VideoUploadTask uploader;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}

	@Override
	protected void onModeTwo() {
		presenter = new RandomTitlePage();
	}

	@Override
	protected void onModeOne() {
		presenter = new VideoSharePage();
	}

	public void refresh() {
		super.refresh();

		if (background == null) {
			final int startColor = 0x7f000000;
			final int endColor = 0xffffff;
			int bgColor = com.mob.tools.c.b.a(startColor, endColor);
			q.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		} else {
			q.getWindow().setBackgroundDrawable(background);
		}

		// The uploader is handed over before attach, so it is already set when attach and initPage
		// run.
		presenter.setUploader(uploader);
		presenter.attach(this);
		presenter.initPage();
	}

	@Override
	public void i() {
		presenter.release();
		super.i();
	}

}
