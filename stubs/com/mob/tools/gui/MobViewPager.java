/**
 * Stand-in for the maker SDK's horizontal pager (com.mob.tools.gui.MobViewPager), not to be had:
 * shows the pages of an adapter i side by side, one screen each, turned by swiping. It keeps the
 * views of the shown page and its neighbours, recycling the others as convert views.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class MobViewPager extends ViewGroup {

	private i adapter;
	private int current;
	private boolean dirty;
	private final SparseArray<View> pages = new SparseArray<View>();
	private final ArrayList<View> recycled = new ArrayList<View>();
	private final Scroller scroller;
	private VelocityTracker velocity;
	private final int touchSlop;
	private final int minFling;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	public MobViewPager(Context context) {
		super(context);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity() * 4;
	}

	public void setAdapter(i adapter) {
		this.adapter = adapter;
		adapter.pager = this;
		removeAllViews();
		pages.clear();
		recycled.clear();
		current = 0;
		scrollTo(0, 0);
		requestLayout();
	}

	void dataChanged() {
		dirty = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int k = 0; k < getChildCount(); k++) {
			measurePage(getChildAt(k), width, height);
		}
	}

	private static void measurePage(View v, int width, int height) {
		v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (adapter == null || width == 0) {
			return;
		}
		int count = adapter.b();
		current = Math.max(0, Math.min(current, count - 1));
		// drop the views of pages out of reach
		for (int k = pages.size() - 1; k >= 0; k--) {
			int p = pages.keyAt(k);
			if (p < current - 1 || p > current + 1 || p >= count) {
				View v = pages.valueAt(k);
				pages.removeAt(k);
				removeViewInLayout(v);
				recycled.add(v);
			}
		}
		for (int p = Math.max(0, current - 1); p <= Math.min(count - 1, current + 1); p++) {
			View old = pages.get(p);
			View v = old;
			if (old == null) {
				View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
				v = adapter.a(p, convert, this);
			} else if (dirty) {
				v = adapter.a(p, old, this);
			}
			if (v != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				addViewInLayout(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
				pages.put(p, v);
			}
			measurePage(v, width, height);
			v.layout(p * width, 0, (p + 1) * width, height);
		}
		dirty = false;
		if (scroller.isFinished() && !dragging) {
			scrollTo(current * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null) {
			return false;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (adapter.b() - 1) * width);
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(max, x)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocity.computeCurrentVelocity(1000);
			float vx = velocity.getXVelocity();
			velocity.recycle();
			velocity = null;
			int target = width == 0 ? current : (getScrollX() + width / 2) / width;
			if (vx > minFling && target >= current) {
				target = current - 1;
			} else if (vx < -minFling && target <= current) {
				target = current + 1;
			}
			turnTo(Math.max(0, Math.min(adapter.b() - 1, target)));
			break;
		}
		return true;
	}

	private void turnTo(int page) {
		int x = page * getWidth();
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
		invalidate();
		if (page != current) {
			int previous = current;
			current = page;
			requestLayout();
			adapter.a(current, previous);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
