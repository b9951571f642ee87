/*
 * Page that holds a background and four texts, paints the window on refresh and hands the texts to
 * its presenter before initPage, so the presenter starts with them already set.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;

public class ShareEditPage extends PageController {

	private BitmapDrawable background;

	private String title;
	private String subtitle;
	private String message;
	private String buttonText;
	private ShareEditPresenter presenter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	/**
	 * Stored only; the texts reach the presenter on the next refresh.
	 */
	public void setInfo(String title, String subtitle, String message, String buttonText) {
		this.title = title;
		this.subtitle = subtitle;
		this.message = message;
		this.buttonText = buttonText;
	}

	@Override
	protected void onModeOne() {
		presenter = new cn.milalia.gui.account2.RecordListPage();
	}

	@Override
	protected void onModeTwo() {
		presenter = new cn.milalia.gui.account.MyProfilePage();
	}

	@Override
	public void refresh() {
		super.refresh();
		if (background == null) {
			int backNorm = com.mob.tools.c.b.a(0x7F000000, 0xFFFFFF);
			ColorDrawable transDrawable = new ColorDrawable(backNorm);
			activity.getWindow().setBackgroundDrawable(transDrawable);
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		// Order matters: attach, then setInfo, then initPage; presenter comes from whichever mode
		// hook ran.
		presenter.attach(this);
		presenter.setInfo(title, subtitle, message, buttonText);
		presenter.initPage();
	}

}
