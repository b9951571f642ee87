/*
 * Portrait profile panel built on PullToRequestView; its video list adapter is attached only when
 * setActivity is called.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;

import cn.milalia.gui.controls.ProfileVideoListAdapter;

import com.mob.tools.a_2;
import com.mob.tools.gui.PullToRequestView;

/** 竖屏的个人资料面板 */
public class SrecMyProfileViewPort extends PullToRequestView {
	
	private ProfileVideoListAdapter adapter;
	
	public SrecMyProfileViewPort(Context context) {
		super(context);
	}
	
	public SrecMyProfileViewPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SrecMyProfileViewPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each call builds a new adapter around this view, gives it the activity as listener and
	 * attaches it before calling f(); adapter stays null until the first call.
	 */
	public void setActivity(a_2 activity) {
		adapter = new ProfileVideoListAdapter(this);
		adapter.setListener(activity);
		setAdapter(adapter);
		f();
	}
	
}
