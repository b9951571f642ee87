/*
 * Page that chooses one of two presenters in its mode hooks, sets the window background on
 * refresh, then attaches and starts the presenter.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;

public class ThemePage extends PageController {

	private BitmapDrawable background;
	private ThemePresenter presenter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	@Override
	protected void onModeOne() {
		presenter = new cn.milalia.gui.account2.LocalVideoPage();
	}

	@Override
	protected void onModeTwo() {
		presenter = new cn.milalia.gui.account.LocalVideoPage();
	}

	@Override
	public void refresh() {
		super.refresh();

		// A null background falls back to a ColorDrawable from a computed color.
		if (background == null) {
			//Set window background
			int backNorm = com.mob.tools.c.b.a(0x7F000000, 0xFFFFFF);
			ColorDrawable transDrawable = new ColorDrawable(backNorm);
			activity.getWindow().setBackgroundDrawable(transDrawable);
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		presenter.attach(this);
		presenter.initPage();
	}

	/**
	 * Gives the presenter a refresh call before the default back handling, whose result is
	 * returned unchanged.
	 */
	@Override
	public boolean onBackPressed() {
		presenter.refresh();
		return super.onBackPressed();
	}

}
