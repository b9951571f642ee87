package cn.milalia.gui.layouts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Banner carousel: shows one item of its adapter at a time, flips to the next one every flip
 * interval (from setGalleryAdapter on, until stopAutoFlip) and on a horizontal swipe. Each item
 * that comes into view is passed to onItemShown, a tap on it to onItemClick.
 */
public class SrecGallery extends FrameLayout implements Runnable, View.OnClickListener {
	private GalleryAdapter adapter;
	private int flipInterval;
	private int position;
	private View current;
	private View spare;
	private float downX;
	private boolean swiping;

	public SrecGallery(Context context) {
		super(context);
	}

	public void setFlipInterval(int ms) {
		flipInterval = ms;
	}

	public void setGalleryAdapter(GalleryAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		current = null;
		spare = null;
		show(0);
		startAutoFlip();
	}

	/** Flips only with an interval set and more than one item. */
	public void startAutoFlip() {
		removeCallbacks(this);
		if (adapter != null && flipInterval > 0 && adapter.getCount() > 1) {
			postDelayed(this, flipInterval);
		}
	}

	public void stopAutoFlip() {
		removeCallbacks(this);
	}

	public void run() {
		show(position + 1);
		startAutoFlip();
	}

	private void show(int pos) {
		int count = adapter.getCount();
		if (count <= 0) {
			return;
		}
		position = (pos % count + count) % count;
		View old = current;
		current = adapter.getView(position, spare, this);
		if (old != null && old != current) {
			removeView(old);
		}
		if (current.getParent() == null) {
			addView(current);
		}
		spare = old == current ? null : old;
		current.setOnClickListener(this);
		adapter.onItemShown(current);
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(v);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A horizontal drag past the touch slop is a swipe, not a tap on the item.
				if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					swiping = true;
				}
				break;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && swiping && adapter != null) {
			swiping = false;
			show(ev.getX() < downX ? position + 1 : position - 1);
			startAutoFlip();
		}
		return true;
	}

	public static abstract class GalleryAdapter extends BaseAdapter {
		/** The gallery that shows this adapter's items. */
		public GalleryAdapter(SrecGallery gallery) {
		}

		/** A tap on the item view; the callers keep the item's data in the view's tag. */
		public void onItemClick(View view) {
		}

		/** The item view has just come into view. */
		public void onItemShown(View view) {
		}
	}

}
