/*
 * Hosts a SharePresenter chosen by onModeOne or onModeTwo and keeps a static reference to the most
 * recently refreshed SharePage. refresh calls t() on the previous instance, records itself and
 * sets the window background. It then hands the title to the presenter before attach and initPage.
 * onDestroy clears the static reference only if it still points to this instance.
 */
package cn.milalia.gui.page;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.PageController;
import cn.milalia.gui.account.MyProfilePage2;
import cn.milalia.gui.account2.ShareListPage;

public class SharePage extends PageController {
	private SharePresenter presenter;
	/**
	 * Static, so it keeps the last refreshed page until another instance replaces it or the page
	 * is destroyed.
	 */
	private static SharePage current;
	private BitmapDrawable background;
	private String title;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	protected void onModeTwo() {
		presenter = new MyProfilePage2();
	}

	@Override
	protected void onModeOne() {
		presenter = new ShareListPage();
	}

	public void refresh() {
		// 同一时间只保留一个实例，先关闭之前打开的页面
		if (current != null) {
			current.t();
		}
		current = this;

		super.refresh();

		if (background == null) {
			final int startColor = 0x7f000000;
			final int endColor = 0xffffff;
			int bgColor = com.mob.tools.c.b.a(startColor, endColor);
			q.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		} else {
			q.getWindow().setBackgroundDrawable(background);
		}

		// The title is set first, so it is already in place when initPage runs, and it may be null
		// if setTitle was never called.
		presenter.setTitle(title);
		presenter.attach(this);
		presenter.initPage();
	}

	@Override
	public void onDestroy() {
		// A newer instance may already have taken current, and clearing it without this check
		// would drop that newer page's entry.
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

}
