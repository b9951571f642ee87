/**
 * Stand-in for the maker SDK's adapter of pull-to-refresh lists (com.mob.tools.gui.g), not to be
 * had: only the members the SDK calls. It makes the list (a(Context)), gives the header shown when
 * pulling (a()) and the list footer (b()), is told the pull progress (a(int), percent of the
 * header height), that a refresh is asked (c()) and that the pull ended (d()), and supplies the
 * rows (e() count, c(int) item, b(int) id, d(int)/f() view types, a(int, View, ViewGroup) view).
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class g {

	private final PullToRequestView view;
	private final ScrollableListView list;
	final BaseAdapter rows = new BaseAdapter() {
		public int getCount() {
			return e();
		}

		public Object getItem(int position) {
			return c(position);
		}

		public long getItemId(int position) {
			return b(position);
		}

		@Override
		public int getItemViewType(int position) {
			return d(position);
		}

		@Override
		public int getViewTypeCount() {
			return f();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return g.this.a(position, convertView, parent);
		}
	};

	public g(PullToRequestView view) {
		this.view = view;
		list = a(view.getContext());
	}

	/** Makes the list. */
	protected ScrollableListView a(Context context) {
		return new ScrollableListView(context);
	}

	public abstract View a();

	public abstract View b();

	public abstract void a(int percent);

	/** A refresh is asked for. */
	public void c() {
	}

	public abstract void d();

	/** Whether a pull may start now: the list shows its top. */
	public boolean j() {
		return list.atTop();
	}

	public abstract Object c(int position);

	public abstract long b(int position);

	public abstract int e();

	public int d(int position) {
		return 0;
	}

	public int f() {
		return 1;
	}

	public abstract View a(int position, View convertView, ViewGroup parent);

	/** List divider. */
	public void a(Drawable divider) {
		list.setDivider(divider);
	}

	/** List divider height. */
	public void h(int height) {
		list.setDividerHeight(height);
	}

	public ScrollableListView q() {
		return list;
	}

	public Context k() {
		return view.getContext();
	}

	public PullToRequestView l() {
		return view;
	}

	/** The rows changed. */
	public void m() {
		rows.notifyDataSetChanged();
	}
}
