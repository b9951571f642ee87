/*
 * Builds one list row as a horizontal scroll view whose only child is a LinearLayout wider than
 * the row. That child holds a data pane and then a red delete column. The data pane shows a cover
 * with a centred play icon, a title that takes the spare width, and an upload area. The upload
 * area stacks four views in one RelativeLayout: an upload button, a size label below it, a
 * circular progress bar and a small dot. All four start visible, and nothing here decides which
 * one shows. Scrollbars and overscroll effects are turned off, so sideways scrolling shows neither
 * a bar nor an edge glow.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.SrecCircleProgressBar;

import com.mob.tools.c.j;

public class SrecLocalVideoItemPort extends HorizontalScrollView {
	public TextView deleteButton;
	public TextView uploadButton;
	public View dotView;
	public TextView title;
	public TextView sizeText;
	public ImageView cover;
	public SrecCircleProgressBar progressBar;

	public SrecLocalVideoItemPort(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecLocalVideoItemPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecLocalVideoItemPort(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initLayout(context);
	}

	private void initLayout(Context context) {
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(View.OVER_SCROLL_NEVER);

		// the row is one screen wide plus the delete button, which is revealed by scrolling
		LinearLayout llContent = new LinearLayout(context);
		llContent.setBackgroundColor(0xc0ffffff);
		int paneWidth = j.d(context);
		int deleteWidth = GuiUtils.dp(70);
		int height = GuiUtils.dp(74);
		// FrameLayout params are needed because HorizontalScrollView is a FrameLayout. Example:
		// with paneWidth 1080 and deleteWidth 210 the child is 1290 wide, so a 1080-wide row can
		// scroll by up to 210 to show the delete column.
		LayoutParams flp = new FrameLayout.LayoutParams(paneWidth + deleteWidth, height);
		addView(llContent, flp);

		LinearLayout llData = new LinearLayout(context);
		// The data pane gets exactly paneWidth, so the delete button begins just past its right
		// edge.
		LinearLayout.LayoutParams lllpData = new LinearLayout.LayoutParams(paneWidth,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		int dp10 = GuiUtils.dp(10);
		llData.setPadding(dp10, 0, dp10, 0);
		llContent.addView(llData, lllpData);

		RelativeLayout rlCover = new RelativeLayout(context);
		int coverW = GuiUtils.dp(105);
		int coverH = GuiUtils.dp(62);
		LinearLayout.LayoutParams lllpCover = new LinearLayout.LayoutParams(coverW, coverH);
		lllpCover.gravity = Gravity.CENTER_VERTICAL;
		rlCover.setBackgroundColor(0xffffffff);
		// The cover box has a fixed size and a white background, so rows keep the same layout
		// while no image is set.
		llData.addView(rlCover, lllpCover);
		cover = new ImageView(context);
		RelativeLayout.LayoutParams rlpCover = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		rlCover.addView(cover, rlpCover);
		View playIcon = new View(context);
		int playWidth = GuiUtils.dp(31);
		int playHeight = playWidth;
		RelativeLayout.LayoutParams rlpPlay = new RelativeLayout.LayoutParams(playWidth, playHeight);
		rlpPlay.addRule(RelativeLayout.CENTER_IN_PARENT);
		int playId = j.a(context, "srec_play_video_icon_base");
		playIcon.setBackgroundResource(playId);
		rlCover.addView(playIcon, rlpPlay);

		title = new TextView(context);
		lllpData = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the title take whatever width the fixed cover and the wrap-content upload
		// area leave. setMaxLines(2) caps how tall it can grow.
		lllpData.weight = 1;
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setPadding(dp10, 0, dp10, 0);
		title.setMaxLines(2);
		title.setTextColor(0xff666666);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llData.addView(title, lllpData);

		RelativeLayout push = new RelativeLayout(context);
		lllpData = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// WRAP_CONTENT width means this container is as wide as the widest of the overlapping
		// views it holds.
		llData.addView(push, lllpData);

		// The ids exist so the size label can anchor to the upload button. RelativeLayout treats
		// an anchor id of 0 as no anchor, so the ids must not be 0, and only the upload button's
		// id is used as an anchor.
		int id = 1;
		uploadButton = new TextView(context);
		uploadButton.setId(id);
		RelativeLayout.LayoutParams rlpUpload = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlpUpload.addRule(RelativeLayout.CENTER_IN_PARENT);
		int drawableId = j.a(context, "srec_local_video_upload_back_base");
		uploadButton.setBackgroundResource(drawableId);
		uploadButton.setGravity(Gravity.CENTER);
		uploadButton.setMinEms(4);
		int dp6 = GuiUtils.dp(6);
		uploadButton.setPadding(dp6, dp6, dp6, dp6);
		int upload = j.b(context, "srec_upload");
		uploadButton.setText(upload);
		uploadButton.setTextColor(0xff326fb2);
		uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		push.addView(uploadButton, rlpUpload);

		id = 2;
		sizeText = new TextView(context);
		sizeText.setId(id);
		rlpUpload = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Matching the upload button's left and right edges makes the label exactly as wide as the
		// button, and centre gravity then centres the size text under it.
		rlpUpload.addRule(RelativeLayout.ALIGN_LEFT, uploadButton.getId());
		rlpUpload.addRule(RelativeLayout.ALIGN_RIGHT, uploadButton.getId());
		rlpUpload.addRule(RelativeLayout.BELOW, uploadButton.getId());
		// Together with BELOW, this stretches the label from the button's bottom down to the
		// container's bottom.
		rlpUpload.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sizeText.setGravity(Gravity.CENTER);
		sizeText.setText("1 KB");
		sizeText.setTextColor(0xff9f9f9f);
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(13));
		push.addView(sizeText, rlpUpload);

		id = 3;
		progressBar = new SrecCircleProgressBar(context);
		progressBar.setId(id);
		int dp26 = GuiUtils.dp(26);
		rlpUpload = new RelativeLayout.LayoutParams(dp26, dp26);
		rlpUpload.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setMaxProgress(100);
		progressBar.setRingWidth(GuiUtils.dp(4));
		push.addView(progressBar, rlpUpload);

		id = 4;
		dotView = new View(context);
		dotView.setId(id);
		int dp8 = GuiUtils.dp(8);
		rlpUpload = new RelativeLayout.LayoutParams(dp8, dp8);
		// Centred like the upload button and the progress bar, so these three views overlap in the
		// same spot.
		rlpUpload.addRule(RelativeLayout.CENTER_IN_PARENT);
		dotView.setBackgroundColor(0xff047cff);
		push.addView(dotView, rlpUpload);

		deleteButton = new TextView(context);
		int deleteButtonW = GuiUtils.dp(66);
		lllpData = new LinearLayout.LayoutParams(deleteButtonW, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		deleteButton.setBackgroundColor(0xffff0000);
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setSingleLine();
		int delete = j.b(context, "srec_delete");
		deleteButton.setText(delete);
		deleteButton.setTextColor(0xffffffff);
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		// Added after the data pane, so it sits in the part of the row that shows only after
		// scrolling.
		llContent.addView(deleteButton, lllpData);
	}

}
