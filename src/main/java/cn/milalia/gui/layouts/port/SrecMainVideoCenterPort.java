/*
 * Builds a portrait video-center screen in two stacked layers. The lower layer is a content column
 * with a title row, a settings icon, a divider and a video list that takes the remaining height.
 * Over it sits a hidden sheet of sort options plus a cancel entry. The constructors build nothing:
 * setActivity must be called first, and every public field stays null until then. The value from
 * activity.u() serves as the Context for each created view, and reportLayout starts as GONE.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.a_2;
import com.mob.tools.c.j;

/** 竖屏的视频中心面板 */
public class SrecMainVideoCenterPort extends RelativeLayout {
	public LinearLayout reportLayout;
	public View reportDimView;
	public LinearLayout contentLayout;
	public View settingView;
	public GameVideoListPort videoList;
	public TextView orderNewestView;
	public TextView orderPlayMostView;
	public TextView orderLikeMostView;
	public TextView orderAllView;
	public TextView cancelView;
	
	/**
	 * Constructors only set up the RelativeLayout itself; the children come from setActivity.
	 */
	public SrecMainVideoCenterPort(Context context) {
		super(context);
	}
	
	public SrecMainVideoCenterPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SrecMainVideoCenterPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each call builds a fresh contentLayout and reportLayout, adds them after any earlier
	 * children and repoints the fields at the new views.
	 */
	public void setActivity(a_2 activity) {
		initLayout(activity);
	}
	
	private void initLayout(a_2 activity) {
		contentLayout = new LinearLayout(activity.u());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Added first, so reportLayout, added later, draws above it when visible.
		addView(contentLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		// initTopBar adds its views to contentLayout, so contentLayout must exist before it runs.
		initTopBar(activity);
		
		reportLayout = new LinearLayout(activity.u());
		reportLayout.setOrientation(LinearLayout.VERTICAL);
		reportLayout.setBackgroundResource(j.a(activity.u(), "srec_report_dim"));
		// Starts hidden, so only the content column shows until this visibility is changed.
		reportLayout.setVisibility(View.GONE);
		addView(reportLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		// Must follow the creation of reportLayout, since initReportView adds its children to that
		// field.
		initReportView(activity.u());
	}
	
	// ============ topBar
	private void initTopBar(a_2 activity) {
		RelativeLayout title = new RelativeLayout(activity.u());
		int titleHeight = GuiUtils.scaleDp(47, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
		contentLayout.addView(title, lp);
		
		TextView tvTitle = new TextView(activity.u());
		tvTitle.setBackgroundColor(0xff3d4a4e);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(j.b(activity.u(), "srec_play"));
		tvTitle.setTextColor(0xffffffff);
		int dp_18 = GuiUtils.scaleDp(18, false);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp_18);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		title.addView(tvTitle, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		settingView = new View(activity.u());
		int dpSize = GuiUtils.scaleDp(22, false);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dpSize, dpSize);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The right margin reuses the 18-unit text size value, keeping the icon 18 scaled units
		// from the right edge.
		rlp.rightMargin = dp_18;
		settingView.setBackgroundResource(j.a(activity.u(), "srec_video_center_setting"));
		title.addView(settingView, rlp);
		
		View view = new View(activity.u());
		view.setBackgroundColor(0xffbbbbbb);
		int dpHeight = GuiUtils.dp(1);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpHeight);
		contentLayout.addView(view, lp);
		
		// The list is created with activity.u() as its Context and is then handed the activity
		// itself.
		videoList = new GameVideoListPort(activity.u());
		videoList.setActivity(activity);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 in the vertical column gives the list all the height left after the 47-unit
		// title and the 1-unit divider.
		lp.weight = 1;
		contentLayout.addView(videoList, lp);
	}
	
	private void initReportView(Context context) {
		LinearLayout.LayoutParams lp;
		reportDimView = new View(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets this empty view take all the space above the sheet, pushing the ScrollView
		// to the bottom of the overlay.
		lp.weight = 1;
		reportLayout.addView(reportDimView, lp);
		
		ScrollView sv = new ScrollView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		reportLayout.addView(sv, lp);
		
		LinearLayout conatiner = new LinearLayout(context);
		conatiner.setOrientation(LinearLayout.VERTICAL);
		conatiner.setBackgroundColor(0xffe8e8e8);
		int padding_0 = GuiUtils.dp(23);
		int padding_1 = GuiUtils.dp(25);
		// Padding is 25 on the left and right and 23 at the top and bottom.
		conatiner.setPadding(padding_1, padding_0, padding_1, padding_0);
		sv.addView(conatiner, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		orderNewestView = new TextView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each of the four order options ends with a 23-unit gap equal to the vertical padding.
		// Cancel has none, since the container's own 23-unit bottom padding follows it.
		lp.bottomMargin = padding_0;
		orderNewestView.setBackgroundResource(j.a(context, "srec_report_back"));
		orderNewestView.setGravity(Gravity.CENTER);
		// All five entries share the 14-unit padding and the 18-unit pixel text size set here.
		int padding = GuiUtils.dp(14);
		orderNewestView.setPadding(padding, padding, padding, padding);
		orderNewestView.setText(j.b(context, "srec_order_newest"));
		orderNewestView.setTextColor(0xff000000);
		int textSize = GuiUtils.dp(18);
		orderNewestView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conatiner.addView(orderNewestView, lp);
		
		orderPlayMostView = new TextView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = padding_0;
		orderPlayMostView.setBackgroundResource(j.a(context, "srec_report_back"));
		orderPlayMostView.setGravity(Gravity.CENTER);
		orderPlayMostView.setPadding(padding, padding, padding, padding);
		orderPlayMostView.setText(j.b(context, "srec_order_play_most"));
		orderPlayMostView.setTextColor(0xff000000);
		orderPlayMostView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conatiner.addView(orderPlayMostView, lp);
		
		orderLikeMostView = new TextView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = padding_0;
		orderLikeMostView.setBackgroundResource(j.a(context, "srec_report_back"));
		orderLikeMostView.setGravity(Gravity.CENTER);
		orderLikeMostView.setPadding(padding, padding, padding, padding);
		orderLikeMostView.setText(j.b(context, "srec_order_like_most"));
		orderLikeMostView.setTextColor(0xff000000);
		orderLikeMostView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conatiner.addView(orderLikeMostView, lp);
		
		orderAllView = new TextView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = padding_0;
		orderAllView.setBackgroundResource(j.a(context, "srec_report_back"));
		orderAllView.setGravity(Gravity.CENTER);
		orderAllView.setPadding(padding, padding, padding, padding);
		orderAllView.setText(j.b(context, "srec_order_all_condition"));
		orderAllView.setTextColor(0xff000000);
		orderAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conatiner.addView(orderAllView, lp);
		
		cancelView = new TextView(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Cancel uses a different background from the four options but otherwise the same styling.
		cancelView.setBackgroundResource(j.a(context, "srec_report_cancel_back"));
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setPadding(padding, padding, padding, padding);
		cancelView.setText(j.b(context, "srec_cancel"));
		cancelView.setTextColor(0xff000000);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conatiner.addView(cancelView, lp);
	}
	
}
