/*
 * Builds a share screen entirely in code. It has a title bar with a back control and a round
 * avatar, a divider, and then a scroll view holding a video thumbnail block, an upload progress
 * block and a share button. All three constructors run the same buildLayout, and the child views
 * callers need are kept in public fields. The static landscape flag is read only during
 * construction, so it must be set before a view is created, and in landscape the progress block
 * and share button sit side by side in one row instead of stacking.
 */
package cn.milalia.uploader.biz.upload;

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

/** 竖屏显示的VIEW */
public class SrecMainSharePort extends LinearLayout {
	/**
	 * Shared by every instance and read only inside buildLayout, so changing it affects views
	 * built afterwards.
	 */
	public static boolean landscape = false;

	public LinearLayout backBar;
	public ImageView thumbnailView;
	public AsyncImageView avatarView;
	public TextView durationView;
	public EditText descriptionEdit;
	public View progressBackground;
	public TextView uploadLabel;
	public TextView sizeLabel;
	public TextView shareButton;

	public SrecMainSharePort(Context context) {
		super(context);
		buildLayout(context);
	}

	public SrecMainSharePort(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 此构造器用于从XML中创建
		buildLayout(context);
	}

	public SrecMainSharePort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		LinearLayout contentView = this;
		contentView.setOrientation(VERTICAL);
		// titlebar
		RelativeLayout backgroundView = new RelativeLayout(context);
		contentView.addView(backgroundView,
			new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.scaleDp(47,
				false)));
		// buildTitleBar appends a 1dp divider directly to this layout, so calling it here, between
		// the two addView calls, places the divider between the title bar and the scroll view.
		buildTitleBar(backgroundView, context);

		// 滚动视图
		ScrollView scrollView = new ScrollView(context);
		contentView.addView(scrollView, new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 滚动视图的内容视图
		contentView = new LinearLayout(context);
		contentView.setOrientation(VERTICAL);
		// 将滚动视图的内容视图放自己的scroll_view中
		scrollView.addView(contentView,
			new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 视频缩略图
		backgroundView = new RelativeLayout(context);
		// The 245dp block holds a 168dp thumbnail at the top and the 77dp description editor at
		// the bottom. Since 168 + 77 = 245, they fill it without overlap.
		LinearLayout.LayoutParams params = new LayoutParams(
			LayoutParams.MATCH_PARENT, GuiUtils.dp(245));
		params.topMargin = GuiUtils.dp(8);
		params.rightMargin = params.leftMargin = GuiUtils.dp(17);
		// 将视频缩略图放入滚动视图的内容视图中
		contentView.addView(backgroundView, params);
		buildThumbnail(backgroundView, context);

		// 进度条
		// 定义进度条的背景，并添加它
		backgroundView = new RelativeLayout(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(50));
		params.rightMargin = params.leftMargin = GuiUtils.dp(17);
		params.bottomMargin = params.topMargin = GuiUtils.dp(9);
		backgroundView
			.setBackgroundResource(j.a(context,
				"srec_signin_btn_back"));
		// Stays null in portrait. The landscape share-button branch relies on it having been
		// created in the landscape branch just below.
		LinearLayout buttonBar = null;
		// 构造进度条的内容
		buildProgressBar(backgroundView, context);
		if (!landscape) {
			contentView.addView(backgroundView, params);
		} else if (landscape) {
			// 定义进度条的按钮栏，并添加它
			buttonBar = new LinearLayout(context);
			// A weight sum of 2 with weight 1 on each child gives the progress block and the share
			// button half the row each. The padding here is in raw pixels, unlike the dp sizes
			// elsewhere.
			buttonBar.setWeightSum(2);
			LinearLayout.LayoutParams buttonBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, GuiUtils.dp(50));
			buttonBar.setOrientation(HORIZONTAL);
			buttonBar.setGravity(Gravity.CENTER_VERTICAL);
			buttonBar.setPadding(12, 8, 12, 8);
			// params keeps the margins set above; only the weight is added for the row.
			params.weight = 1;
			buttonBar.addView(backgroundView, params);
			contentView.addView(buttonBar, buttonBarParams);
		}
		// 分享按钮
		shareButton = new TextView(context);
		if (landscape) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(
				50));
		} else {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(50));
		}
		params.rightMargin = params.leftMargin = GuiUtils.dp(17);
		params.bottomMargin = GuiUtils.dp(9);
		shareButton.setBackgroundResource(j.a(context,
			"srec_signin_btn_back"));
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setText(j.b(context, "srec_share_to_friends"));
		shareButton.setTextColor(0xffffffff);
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		// In landscape the button joins buttonBar with 9dp top and bottom margins and half the row
		// width. In portrait it goes below the progress block in the column.
		if (landscape) {
			params.weight = 1;
			params.rightMargin = params.leftMargin = GuiUtils.dp(17);
			params.bottomMargin = GuiUtils.dp(9);
			params.topMargin = GuiUtils.dp(9);
			buttonBar.addView(shareButton, params);
		} else {
			contentView.addView(shareButton, params);
		}
	}

	/** 构造标题栏 */
	private void buildTitleBar(RelativeLayout backgroundView, Context context) {
		TextView textView = new TextView(context);
		// The title text fills the whole bar and is centred. backBar and avatarView are added
		// after it, so they are drawn over it.
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT));
		textView.setBackgroundColor(0xff3d4a4e);
		textView.setGravity(Gravity.CENTER);
		textView.setText(j.b(context, "srec_share_video"));
		textView.setTextColor(0xffffffff);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18,
			false));
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		backgroundView.addView(textView);

		// 返回按钮
		backBar = new LinearLayout(context);
		backBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.MATCH_PARENT));
		backgroundView.addView(backBar);
		View imageView = new View(context);
		// padding is passed to b.a together with the arrow resource and is later reused as the
		// back label's text size.
		int padding = GuiUtils.scaleDp(17, false);
		// If the arrow image cannot be made, the error is logged and the back bar shows only the
		// text label.
		try {
			Bitmap bm = b.a(context, j.a(
				context, "srec_back_arr_blue_base"), padding);
			LinearLayout.LayoutParams params = new LayoutParams(bm.getWidth(),
				bm.getHeight());
			params.leftMargin = params.rightMargin = GuiUtils.scaleDp(5,
				false);
			params.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(params);
			// setBackground exists from API 16 (JELLY_BEAN); older devices take the
			// setBackgroundDrawable branch.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				imageView.setBackground(new BitmapDrawable(
					getResources(), bm));
			} else {
				imageView.setBackgroundDrawable(new BitmapDrawable(
					getResources(), bm));
			}
			backBar.addView(imageView, params);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		textView = new TextView(context);
		textView.setBackgroundColor(0xff3d4a4e);
		textView.setGravity(Gravity.CENTER);
		textView.setText(j.b(context, "srec_back"));
		textView.setTextColor(0xff187deb);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams params = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		backBar.addView(textView, params);

		// 头像
		avatarView = new AsyncImageView(context);
		padding = GuiUtils.scaleDp(36, false);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			padding, padding);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = GuiUtils.scaleDp(7, false);
		avatarView.setBackgroundColor(0xff3d4a4e);
		// The radius is half of the 36-unit side used for the avatar square, so the avatar is
		// drawn as a full circle.
		avatarView.setRound(GuiUtils.scaleDp(36 / 2, false));
		backgroundView.addView(avatarView, layoutParams);

		View parentView = new View(context);
		parentView.setBackgroundColor(0xffbbbbbb);
		parentView.setLayoutParams(new LayoutParams(
			LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		// This addView targets this layout, not the title bar, so the divider becomes a sibling
		// placed below the bar.
		addView(parentView);
	}

	/** 构造视频缩略图 */
	private void buildThumbnail(RelativeLayout backgroundView, Context context) {
		thumbnailView = new ImageView(context);
		thumbnailView.setBackgroundResource(j.a(context,
			"srec_share_thumb_back_port"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, GuiUtils.dp(168));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backgroundView.addView(thumbnailView, params);

		// 播放图标
		View imageView = new View(context);
		// A 70dp icon with a 49dp top margin has its centre at 49 + 35 = 84dp, half of the 168dp
		// thumbnail, so it sits centred on the thumbnail both ways.
		int padding = GuiUtils.dp(70);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
			padding, padding);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.topMargin = GuiUtils.dp(49);
		imageView
			.setBackgroundResource(j.a(context,
				"srec_play_video_icon_base"));
		backgroundView.addView(imageView, params1);

		// 视频时长
		durationView = new TextView(context);
		params1 = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 86dp is the 77dp editor height plus 9dp, so the duration badge sits 9dp above the editor
		// at the right edge.
		params1.bottomMargin = GuiUtils.dp(86);
		durationView.setBackgroundColor(0xff2b7aca);
		durationView.setGravity(Gravity.CENTER);
		// The 7dp value is reused below as the editor's padding on all four sides.
		padding = GuiUtils.dp(7);
		int padding1 = GuiUtils.dp(5);
		durationView.setPadding(padding, padding1, padding, padding1);
		durationView.setText("00:00");
		durationView.setTextColor(0xffffffff);
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
		backgroundView.addView(durationView, params1);

		// 视频标题文字
		descriptionEdit = new EditText(context);
		int height = GuiUtils.dp(77);
		params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			height);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		descriptionEdit
			.setBackgroundResource(j.a(context,
				"srec_profile_conf_bg_land"));
		descriptionEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		descriptionEdit.setPadding(padding, padding, padding, padding);
		descriptionEdit.setTextColor(0xff676662);
		descriptionEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			GuiUtils.dp(14));
		backgroundView.addView(descriptionEdit, params1);
	}

	/** 构造进度条 */
	private void buildProgressBar(RelativeLayout backgroundView,
			Context context) {
		progressBackground = new View(context);
		// Width starts at 0, so the fill stays invisible until its layout width is enlarged.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,
			LayoutParams.MATCH_PARENT);
		progressBackground.setBackgroundResource(j.a(context,
			"srec_main_share_progress"));
		backgroundView.addView(progressBackground, params);

		// 进度条上的文字
		uploadLabel = new TextView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);
		uploadLabel.setGravity(Gravity.CENTER);
		uploadLabel.setText(j.b(context, "srec_upload_video"));
		uploadLabel.setTextColor(0xffffffff);
		uploadLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		// The label fills the block and centres its text. sizeLabel, added next, is pinned to the
		// bottom with a 2dp margin beneath that centred text.
		backgroundView.addView(uploadLabel, params);

		// 进度条上显示的大小
		sizeLabel = new TextView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT);
		params.bottomMargin = GuiUtils.dp(2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sizeLabel.setGravity(Gravity.CENTER);
		sizeLabel.setText("1 KB");
		sizeLabel.setTextColor(0xffffffff);
		sizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(10));
		backgroundView.addView(sizeLabel, params);
	}

}
