/*
 * Hosts a FeedListAdapter inside a pull-to-request view. setActivity creates the adapter, wires
 * the activity in as its callback and installs it. The remaining public methods and touch-down
 * events are forwarded to that adapter, so setActivity has to run before any of them: each one
 * reads the field it assigns.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.milalia.gui.controls.FeedListAdapter;

import com.mob.tools.gui.PullToRequestView;

public class GameVideoListPort extends PullToRequestView {
	private FeedListAdapter adapter;

	public GameVideoListPort(Context context) {
		super(context);
	}

	public GameVideoListPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameVideoListPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setActivity(com.mob.tools.a_2 activity) {
		adapter = new FeedListAdapter(this);
		adapter.setCallback(activity);
		setAdapter(adapter);
		f();
	}

	public void selectItem(int type) {
		adapter.setCategory(type);
		a(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down event's Y is reported to the adapter; every event, down or not, still
		// reaches the base view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.updatePullState(ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}

	public void startLoading() {
		adapter.startGallery();
	}

	public void loadMore() {
		adapter.stopGallery();
	}

	public void onLoadFinished() {
		adapter.suspendReports();
	}

}
