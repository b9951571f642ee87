/**
 * Stand-in for the maker SDK's pull-to-refresh container (com.mob.tools.gui.PullToRequestView), not
 * to be had: only the members the SDK calls. It holds the adapter's header above its list; when the
 * list shows its top and the finger pulls down, the header slides in and the adapter hears the
 * progress; released past the header's height, it stays and the adapter is asked to refresh, until
 * e() ends the refresh. setAdapter builds the views, f()/prepare() fills the list, a(boolean)/
 * pullDown(boolean) starts a refresh from code.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PullToRequestView extends ViewGroup {

	private g adapter;
	private View header;
	private int pull;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private final int touchSlop;

	public PullToRequestView(Context context) {
		this(context, null);
	}

	public PullToRequestView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRequestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(g adapter) {
		this.adapter = adapter;
		removeAllViews();
		header = adapter.a();
		ScrollableListView list = adapter.q();
		View footer = adapter.b();
		if (footer != null) {
			list.addFooterView(footer);
		}
		addView(header);
		addView(list);
	}

	/** Fills the list from the adapter and shows it at rest. */
	public void f() {
		adapter.q().setAdapter(adapter.rows);
		refreshing = false;
		setPull(0);
	}

	public void prepare() {
		f();
	}

	/** Starts a refresh as if the list had been pulled down. */
	public void a(boolean animate) {
		refreshing = true;
		setPull(header.getMeasuredHeight());
		adapter.a(100);
		adapter.c();
	}

	public void pullDown(boolean animate) {
		a(animate);
	}

	/** Ends the refresh: the header slides away. */
	public void e() {
		refreshing = false;
		setPull(0);
		adapter.d();
	}

	private void setPull(int pull) {
		this.pull = pull;
		scrollTo(0, -pull);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (header != null) {
			header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			adapter.q().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (header == null) {
			return;
		}
		int h = header.getMeasuredHeight();
		header.layout(0, -h, r - l, 0);
		adapter.q().layout(0, 0, r - l, b - t);
		if (refreshing && pull != h) {
			setPull(h);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (adapter == null || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && adapter.j()) {
				downY = ev.getY();
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || refreshing) {
			return false;
		}
		int h = Math.max(1, header.getMeasuredHeight());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				if (ev.getY() - downY > touchSlop && adapter.j()) {
					downY = ev.getY();
					pulling = true;
				}
				break;
			}
			setPull((int) Math.max(0, (ev.getY() - downY) / 2));
			adapter.a(Math.min(100, pull * 100 / h));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				break;
			}
			pulling = false;
			if (pull >= h && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				setPull(h);
				adapter.c();
			} else {
				setPull(0);
				adapter.d();
			}
			break;
		}
		return true;
	}
}
