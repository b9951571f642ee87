/*
 * Runs the upload page. A mode callback picks one of two presenter variants, and refresh then sets
 * up the window and hands the page to that presenter. The uploader and background are set
 * beforehand. The presenter gets the uploader before attach and initPage run, and it is released
 * before the page itself closes.
 */
package cn.milalia.uploader.biz.upload;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import cn.milalia.core.gui.PageController;
import cn.milalia.uploader.biz.VideoUploadTask;

/**
 * 上传Activity
 */
public class UploadActivity extends PageController {

	private UploadPresenter presenter;
	private VideoUploadTask uploader;
	private BitmapDrawable background;

	//------------------------------------------- 设置接口 -------------------------------------------
	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}
	
	//------------------------------------------- 初始化设置 -------------------------------------------
	@Override
	protected void onModeTwo() {
		presenter = new UploadSharePage();
	}
	
	@Override
	protected void onModeOne() {
		presenter = new UploadShareVariantPage();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		// 设置Activity的背景和保持屏幕常亮
		if (background == null) {
			int color = com.mob.tools.c.b.a(0x7f000000, 0xffffff);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
		} else {
			activity.getWindow().setBackgroundDrawable(background); 
		}
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// presenter is assigned only in onModeOne or onModeTwo, so one of them must have run
		// before refresh, or these calls fail on null.
		presenter.setUploader(uploader);
		presenter.attach(this);
		presenter.initPage();
	}
	
	@Override
	public void onPageClose() {		
		presenter.release();
		super.onPageClose();
	}

}
