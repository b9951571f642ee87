/*
 * Builds, entirely in code, a vertical portrait panel for sharing a recorded video. It holds a
 * fixed title row with a back control and an avatar, then a divider, then a scroll area. The
 * scroll area holds a thumbnail block with a duration badge and a description box, an upload row
 * with a growable progress bar, and a share button. Every constructor calls initViews, which
 * creates each row and hands it to initTitleBar, initThumbnail or initProgress to fill. The public
 * view fields are set during construction, so callers can update text, images and the progress
 * width once the panel exists.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

/** 竖屏布局下的主面板分享视图 */
public class SrecMainSharePort extends LinearLayout {
	/**
	 * Label centred over the progress bar; initProgress adds it after progressView, so it draws on
	 * top of the bar.
	 */
	public TextView uploadText;
	public TextView shareButton;
	/**
	 * Left-side group inside the title row that holds the back arrow (when it loads) and the back
	 * label.
	 */
	public LinearLayout titleBar;
	public AsyncImageView avatarView;
	public ImageView thumbView;
	public TextView durationView;
	public TextView sizeText;
	public EditText descriptionEdit;
	/**
	 * Bar whose width starts at 0, so it shows nothing until its layout width is raised; it fills
	 * the upload row's full height.
	 */
	public View progressView;
	
	public SrecMainSharePort(Context context) {
		super(context);
		initViews(context);
	}
	
	public SrecMainSharePort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public SrecMainSharePort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setOrientation(VERTICAL);
		
		// The title row is 47 scaled units tall. initTitleBar fills it and also appends the 1-unit
		// divider directly to this panel, so it must run before the ScrollView is added at the
		// next step to keep the divider between the title and the scroll area.
		RelativeLayout l = new RelativeLayout(context);
		int dp_47 = GuiUtils.scaleDp(47, false);
		addView(l, new LayoutParams(LayoutParams.MATCH_PARENT, dp_47));
		initTitleBar(l, context);
		
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(VERTICAL);
		scrollView.addView(container, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Thumbnail block: 245 units tall, which is the 168 thumbnail plus the 77 description box,
		// inset 17 on each side and 8 from the top.
		l = new RelativeLayout(context);
		int dp_245 = GuiUtils.dp(245);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp_245);
		int dp_8 = GuiUtils.dp(8);
		int dp_17 = GuiUtils.dp(17);
		lp.topMargin = dp_8;
		lp.leftMargin = lp.rightMargin = dp_17;
		container.addView(l, lp);
		initThumbnail(l, context);
		
		// Upload row: 50 tall with 9 above and below; the share button below adds only a bottom
		// margin, so the 9 under this row is the gap between them.
		l = new RelativeLayout(context);
		int dp_50 = GuiUtils.dp(50);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp_50);
		int dp_9 = GuiUtils.dp(9);
		lp.topMargin = lp.bottomMargin = dp_9;
		lp.leftMargin = lp.rightMargin = dp_17;
		l.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		container.addView(l, lp);
		initProgress(l, context);
		
		shareButton = new TextView(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp_50);
		lp.leftMargin = lp.rightMargin = dp_17;
		lp.bottomMargin = dp_9;
		shareButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setText(j.b(context, "srec_share_to_friends"));
		shareButton.setTextColor(0xffffffff);
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		container.addView(shareButton, lp);
	}
	
	private void initTitleBar(RelativeLayout l, Context context) {
		TextView tvTitle = new TextView(context);
		// The title text fills the whole row and carries the background colour; titleBar, added
		// after it with no rules, sits over its left edge.
		tvTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle.setBackgroundColor(0xff3d4a4e);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(j.b(context, "srec_share_video"));
		tvTitle.setTextColor(0xffffffff);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		l.addView(tvTitle);
		
		titleBar = new LinearLayout(context);
		titleBar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		l.addView(titleBar);
		
		View backImg = new View(context);
		int dpSize = GuiUtils.scaleDp(17, false);
		// If anything in this block throws, the error goes to logError and the arrow is left out,
		// while the back label below is still added.
		try {
			Bitmap bmpBorrow = b.a(context, j.a(context,
					"srec_back_arr_blue_base"), dpSize);
			// The arrow's view takes the bitmap's own width and height rather than a fixed size.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					bmpBorrow.getWidth(), bmpBorrow.getHeight());
			lp2.leftMargin = lp2.rightMargin = GuiUtils.scaleDp(5, false);
			lp2.gravity = Gravity.CENTER_VERTICAL;
			backImg.setLayoutParams(lp2);
			// setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
			// setBackgroundDrawable with the same drawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				backImg.setBackground(new BitmapDrawable(getResources(), bmpBorrow));
			} else {
				backImg.setBackgroundDrawable(new BitmapDrawable(getResources(), bmpBorrow));
			}
			titleBar.addView(backImg, lp2);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		tvTitle = new TextView(context);
		tvTitle.setBackgroundColor(0xff3d4a4e);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(j.b(context, "srec_back"));
		tvTitle.setTextColor(0xff187deb);
		// Reuses the 17-unit arrow size as the label's pixel text size, so the arrow and the text
		// match in height.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpSize);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		titleBar.addView(tvTitle, lp2);
		
		avatarView = new AsyncImageView(context);
		dpSize = GuiUtils.scaleDp(36, false);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpSize, dpSize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = GuiUtils.scaleDp(7, false);
		avatarView.setBackgroundColor(0xff3d4a4e);
		// The value passed to setRound, 18 scaled units, is half of the avatar's 36-unit side.
		avatarView.setRound(GuiUtils.scaleDp(18, false));
		l.addView(avatarView, lp);
		
		// This divider is added to the panel itself, not to the title row. It lands right after
		// the row because initViews has not yet added the ScrollView.
		View view = new View(context);
		view.setBackgroundColor(0xffbbbbbb);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		addView(view);
	}
	
	private void initThumbnail(RelativeLayout container, Context context) {
		thumbView = new ImageView(context);
		thumbView.setBackgroundResource(j.a(context,
				"srec_share_thumb_back_port"));
		int dp_168 = GuiUtils.dp(168);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp_168);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		container.addView(thumbView, lp);
		
		View playView = new View(context);
		int dpWidth = GuiUtils.dp(70);
		lp = new RelativeLayout.LayoutParams(dpWidth, dpWidth);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A top margin of 49 centres the 70-unit play icon on the 168-unit thumbnail: (168 - 70) /
		// 2 = 49.
		lp.topMargin = GuiUtils.dp(49);
		playView.setBackgroundResource(j.a(context,
				"srec_play_video_icon_base"));
		container.addView(playView, lp);
		
		durationView = new TextView(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The 245-unit block ends with the 77-unit description box, so an 86 bottom margin puts
		// the badge 9 units above the box, over the lower right of the thumbnail.
		lp.bottomMargin = GuiUtils.dp(86);
		durationView.setBackgroundColor(0xff2b7aca);
		durationView.setGravity(Gravity.CENTER);
		int dpH = GuiUtils.dp(5);
		int dpV = GuiUtils.dp(7);
		// setPadding takes left, top, right, bottom, so despite the variable names the badge gets
		// 7 horizontally and 5 vertically.
		durationView.setPadding(dpV, dpH, dpV, dpH);
		durationView.setText("00:00");
		durationView.setTextColor(0xffffffff);
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
		container.addView(durationView, lp);
		
		descriptionEdit = new EditText(context);
		dpH = GuiUtils.dp(77);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpH);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		descriptionEdit.setBackgroundResource(j.a(context,
				"srec_profile_conf_bg_land"));
		// Top-left gravity makes typed text start in the box's upper corner instead of its
		// vertical centre.
		descriptionEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		dpV = GuiUtils.dp(7);
		descriptionEdit.setPadding(dpV, dpV, dpV, dpV);
		descriptionEdit.setTextColor(0xff676662);
		descriptionEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		container.addView(descriptionEdit, lp);
	}
	
	private void initProgress(RelativeLayout container, Context context) {
		progressView = new View(context);
		// Zero width and no alignment rules anchor the bar at the row's left edge, so widening it
		// fills the row from left to right.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		progressView.setBackgroundResource(j.a(context, "srec_main_share_progress"));
		container.addView(progressView, lp);
		
		uploadText = new TextView(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		uploadText.setGravity(Gravity.CENTER);
		uploadText.setText(j.b(context, "srec_upload_video"));
		uploadText.setTextColor(0xffffffff);
		uploadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		container.addView(uploadText, lp);
		
		sizeText = new TextView(context);
		// Pinned 2 units above the row's bottom, the size line overlaps the lower part of the
		// centred upload label.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = GuiUtils.dp(2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sizeText.setGravity(Gravity.CENTER);
		sizeText.setText("1 KB");
		sizeText.setTextColor(0xffffffff);
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(10));
		container.addView(sizeText, lp);
	}
	
}
