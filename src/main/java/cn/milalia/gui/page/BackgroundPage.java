/*
 * Page that picks one of two presenter implementations in its mode hooks, paints the window
 * background on refresh, then attaches the presenter and starts it.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;

public class BackgroundPage extends PageController {

	private BitmapDrawable background;
	private BackgroundPresenter presenter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	@Override
	protected void onModeOne() {
		presenter = new cn.milalia.gui.account2.ChangePasswordPage();
	}

	@Override
	protected void onModeTwo() {
		presenter = new cn.milalia.gui.account.ChangePasswordPage();
	}

	@Override
	public void refresh() {
		super.refresh();
		checkState();
		// Without a bitmap, the window gets a ColorDrawable built from a computed color instead.
		if (background == null) {
			int backNorm = com.mob.tools.c.b.a(0x7F000000, 0xFFFFFF);
			ColorDrawable transDrawable = new ColorDrawable(backNorm);
			activity.getWindow().setBackgroundDrawable(transDrawable);
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		// presenter is set only in onModeOne or onModeTwo, so one of them must run before refresh.
		presenter.attach(this);
		presenter.initPage();
	}

}
