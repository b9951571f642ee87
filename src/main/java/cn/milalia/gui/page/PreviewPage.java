/*
 * Shows a PreviewPresenter picked by onModeOne or onModeTwo. The window background is the drawable
 * from setBackground, or else a color from com.mob.tools.c.b.a. refresh attaches the presenter
 * before initPage, and h() calls the presenter's release before the superclass h().
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;
import cn.milalia.gui.account.ProfileConfigPage;
import cn.milalia.gui.account2.ProfilePage;

public class PreviewPage extends PageController {
	private BitmapDrawable background;
	private PreviewPresenter presenter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	protected void onModeOne() {
		presenter = new ProfilePage();
	}

	@Override
	protected void onModeTwo() {
		presenter = new ProfileConfigPage();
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

		// presenter is still null unless a mode hook ran before refresh.
		presenter.attach(this);
		presenter.initPage();
	}

	@Override
	public boolean h() {
		presenter.release();
		return super.h();
	}

}
