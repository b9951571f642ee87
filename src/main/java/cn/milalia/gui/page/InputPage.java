/*
 * Shows an InputPresenter on a page whose subclass is picked by onModeOne or onModeTwo, and
 * forwards key events to it. refresh sets the window background and then attaches the presenter
 * before calling initPage. A mode hook must have run before refresh, because refresh dereferences
 * presenter.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import cn.milalia.core.gui.PageController;
import cn.milalia.gui.account.SigninPage;

public class InputPage extends PageController {
	private BitmapDrawable background;
	private InputPresenter presenter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	@Override
	protected void onModeTwo() {
		presenter = new SigninPage();
	}

	@Override
	protected void onModeOne() {
		presenter = new cn.milalia.gui.account2.SigninPage();
	}

	public void refresh() {
		super.refresh();

		checkState();

		// With no drawable supplied, the window gets a color that com.mob.tools.c.b.a computes
		// from the two constants below.
		if (background == null) {
			final int startColor = 0x7f000000;
			final int endColor = 0xffffff;
			int bgColor = com.mob.tools.c.b.a(startColor, endColor);
			q.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		} else {
			q.getWindow().setBackgroundDrawable(background);
		}

		presenter.attach(this);
		presenter.initPage();
	}

	/**
	 * Returns the presenter's answer as is, and the InputPresenter default is false for every key.
	 */
	public boolean a(int keyCode, KeyEvent event) {
		return presenter.handleKey(keyCode, event); 
	}

}
