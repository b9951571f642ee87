/*
 * Hosts the video preview page. It picks a portrait or landscape controller according to the mode
 * callbacks, and on refresh gives it the selected record and builds its page. It also forwards
 * pause, resume, destroy and configuration changes to that controller.
 */
package cn.milalia.core.gui.preview;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.PageController;

public class PreviewActivity extends PageController {
	private VideoRecord item;
	private PreviewController controller;
	private BitmapDrawable background;

	@Override
	protected int getThemeId(int mode, boolean keepAwake) {
		// Always uses a black theme with no title bar; mode and keepAwake are ignored.
		return android.R.style.Theme_Black_NoTitleBar;
	}

	/**
	 * A linear scan of every stored record. A match is copied into a new record, so the page edits
	 * the copy; if several match, the last one wins. With no match, item keeps its previous value,
	 * which may be null.
	 */
	public void selectItem(long id) {
		for (VideoRecord item : VideoRecord.loadAll()) {
			if (item.getId() == id) {
				VideoRecord rec = new VideoRecord();
				item.copyTo(rec);
				this.item = rec;
			}
		}
	}

	@Override
	public void attach(Activity activity) {
		super.attach(activity);

		// 设置软键盘的显示模式
		Window window = activity.getWindow();
		// The soft keyboard starts hidden, and when it opens the window pans rather than resizes.
		int flag = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		int flag2 = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
		window.setSoftInputMode(flag | flag2);
	}

	@Override
	protected void onModeTwo() {
		controller = new LandscapePreviewController();
	}

	@Override
	protected void onModeOne() {
		controller = new PortraitPreviewController();
	}

	@Override
	public void refresh() {
		super.refresh();

		// 设置窗口背景
		if (background == null) {
			int colorTop = 2130706432;
			// The two fixed colour values are combined by a helper into the window's default
			// background.
			int colorBottom = 16777215;
			int color = com.mob.tools.c.b.a(colorTop, colorBottom);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		// The controller must be attached and given the item before initPage, because buildLayout
		// reads host and item.
		controller.attach(this);
		controller.setItem(item);
		controller.initPage();
	}

	@Override
	public void onPause() {
		// The controller pauses before the superclass handles the pause, and resumes only after
		// the superclass has resumed.
		controller.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.resume();
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// The controller releases its player before the superclass finishes tearing down the
		// activity.
		controller.destroy();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		controller.onConfigurationChanged(newConfig);
	}

}
