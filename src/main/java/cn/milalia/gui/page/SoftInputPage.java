/*
 * Hosts a BaseController presenter working on a VideoUploadTask and relays the page's lifecycle
 * calls to it. refresh sets the background, attaches the presenter, hands over the uploader and
 * calls initPage. f() calls onPause before super.f(), and i() calls release before super.i(). h()
 * returns the presenter's onFinish result in place of super.h().
 */
package cn.milalia.gui.page;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;
import cn.milalia.gui.account.LocalVideoEditorController;
import cn.milalia.gui.account2.VideoDetailDefaultActivity;
import cn.milalia.uploader.biz.VideoUploadTask;

public class SoftInputPage extends PageController {
	private VideoUploadTask uploader;
	private BitmapDrawable background;
	private BaseController presenter;

	public void setUploader(VideoUploadTask uploader) {
		this.uploader = uploader;
	}

	public void a(Activity activity) {
		super.a(activity);
		// ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, and ADJUST_PAN pans
		// the window to the focused field instead of resizing it.
		activity.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	protected void onModeTwo() {
		presenter = new LocalVideoEditorController();
	}

	@Override
	protected void onModeOne() {
		presenter = new VideoDetailDefaultActivity();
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

		presenter.attach(this);
		// The uploader is passed as setUploader stored it, and it is null if that was never
		// called.
		presenter.setUploader(uploader);
		presenter.initPage();
	}

	public void f() {
		presenter.onPause();
		super.f();
	}

	public boolean h() {
		// super.h() is not called here, so the result is exactly the presenter's onFinish value.
		return presenter.onFinish();
	}

	public void i() {
		presenter.release();
		super.i();
	}

	public void updatePresenter() {
		presenter.update();
	}

	/** The player reached the end of the trim range: show the presenter's controls again. */
	public void forwardEvent() {
		presenter.showControls();
	}

}
