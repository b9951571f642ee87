/*
 * Overlay for online video playback that holds a single pause view, 99dp square and centered. The
 * view is a public field, so the owning code can show it, hide it and attach click handling.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

public class SrecOnlineVideoControllerLand extends RelativeLayout {

	public View pauseIcon;
	
	public SrecOnlineVideoControllerLand(Context context) {
		super(context);
		initView(context);
	}
	
	public SrecOnlineVideoControllerLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SrecOnlineVideoControllerLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// 暂停按钮
		pauseIcon = new View(context);
		LayoutParams rlp = new LayoutParams(
				GuiUtils.dp(99), 
				GuiUtils.dp(99));
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The pause view gets its image as a background, from the id that j.a returns for the name
		// "srec_pause_video_icon_base".
		pauseIcon.setBackgroundResource(j
				.a(context, "srec_pause_video_icon_base"));
		addView(pauseIcon, rlp);
	}
	
}
