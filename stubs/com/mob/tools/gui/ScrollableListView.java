/**
 * Stand-in for the maker SDK's list view of pull-to-refresh lists
 * (com.mob.tools.gui.ScrollableListView), not to be had: a ListView made by the adapter g.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.widget.ListView;

public class ScrollableListView extends ListView {

	public ScrollableListView(Context context) {
		super(context);
	}

	/** Whether the list shows its top (so a pull may start). */
	boolean atTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}
}
