/**
 * Stand-in for the maker SDK's adapter of paged views (com.mob.tools.gui.i, shown by
 * MobViewPager), not to be had: b() page count, a(page, convertView, parent) a page's view (the
 * pager is laid out when asked), a(current, previous) after the user turned to another page, d()
 * the pages changed.
 */
package com.mob.tools.gui;

import android.view.View;
import android.view.ViewGroup;

public abstract class i {

	MobViewPager pager;

	public abstract int b();

	public abstract View a(int page, View convertView, ViewGroup parent);

	/** The shown page changed. */
	public void a(int currentPage, int previousPage) {
	}

	/** The pages changed: the pager shows them again. */
	public void d() {
		if (pager != null) {
			pager.dataChanged();
		}
	}
}
