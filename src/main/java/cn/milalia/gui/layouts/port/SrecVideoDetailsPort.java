/*
 * Lays out a portrait video details screen as a vertical column: a video area of fixed height, a
 * weighted body list, and a comment bar of fixed height. The constructors build nothing, so the
 * public fields stay null until setActivity builds the column from the given a_2.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.a_2;

/**
 * 视频详情界面的竖屏版本
 *
 */
public class SrecVideoDetailsPort extends RelativeLayout {
	public LinearLayout contentLayout;
	public SimpleVideoViewPort videoView;
	public SrecVideoDetailsPortBodyList bodyList;
	public SrecVideoDetailsPortCommentBar commentBar;
	
	public SrecVideoDetailsPort(Context context) {
		super(context);
	}

	public SrecVideoDetailsPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SrecVideoDetailsPort(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each call adds a new column and points the fields at the newest views.
	 */
	public void setActivity(a_2 activity) {
		buildContentLayout(activity);
	}
	
	private void buildContentLayout(a_2 activity) {
		contentLayout = new LinearLayout(activity.u());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		// 构建子视图
		buildChildViews(activity);
	}
	
	private void buildChildViews(a_2 activity) {
		// 视频播放区
		videoView = new SimpleVideoViewPort(activity.u());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(220));
		contentLayout.addView(videoView, llp);
		
		// 中间内容区
		bodyList = new SrecVideoDetailsPortBodyList(activity.u());
		// bodyList receives the activity before it is added. Weight 1 gives it the height left
		// over after the dp(220) video area and the dp(55) comment bar.
		bodyList.setActivity(activity);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		contentLayout.addView(bodyList, llp);
		
		// 评论条
		commentBar = new SrecVideoDetailsPortCommentBar(activity.u());
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(55));
		contentLayout.addView(commentBar, llp);
	}
	
}
