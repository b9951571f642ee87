/*
 * Builds the portrait main screen lazily. The constructors create nothing, and setActivity fills
 * this vertical layout with a video centre view, a hidden profile view and a 56dp translucent
 * bottom bar. The bar holds equal-weight play and info cells separated by 2dp gaps, then a
 * fixed-width close button, and each is exposed as a public field. Calling setActivity again
 * appends another full set of children.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

/** 主界面的竖屏布局 */
public class SrecMainPort extends LinearLayout {
	public ImageView closeButton;
	public SrecMainVideoCenterPort videoCenterPort;
	public SrecMyProfileViewPort profileView;
	public FrameLayout playButtonContainer;
	public FrameLayout infoButtonContainer;

	public SrecMainPort(Context context) {
		super(context);
	}

	public SrecMainPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SrecMainPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setActivity(com.mob.tools.a_2 activity) {
		buildContent(activity);
	}

	private void buildContent(com.mob.tools.a_2 activity) {
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams llp;

		// 视频中心视图
		videoCenterPort = new SrecMainVideoCenterPort(activity.u());
		videoCenterPort.setActivity(activity);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Both content views take weight 1, but the profile view starts GONE and takes no space,
		// so the video centre fills everything above the bar until that visibility changes.
		llp.weight = 1;
		addView(videoCenterPort, llp);

		// 我的页视图
		profileView = new SrecMyProfileViewPort(activity.u());
		profileView.setActivity(activity);
		profileView.setVisibility(View.GONE);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		addView(profileView, llp);

		// 底部栏
		LinearLayout sideBar = new LinearLayout(activity.u());
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(56));
		// Black at alpha 0xc0, about 75% opaque.
		sideBar.setBackgroundColor(0xc0000000);
		addView(sideBar, llp);
		buildSidebar(sideBar, activity.u());
	}

	private void buildSidebar(LinearLayout sideBar, Context context) {
		// 播放按钮
		FrameLayout fl = new FrameLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Both cells use MATCH_PARENT with equal weight, so they split what the two 2dp gaps and
		// the 41dp close button leave into equal halves.
		llp.weight = 1;
		playButtonContainer = fl;
		fl.setBackgroundResource(j.a(context, "srec_sb_item_back"));
		sideBar.addView(fl, llp);

		LinearLayout llInner = new LinearLayout(context);
		llInner.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		fl.addView(llInner, flp);

		ImageView iconPlay = new ImageView(context);
		int iconResId = j.a(context, "srec_sb_play");
		Bitmap bm = BitmapFactory.decodeResource(getResources(), iconResId);
		int iconHeight = GuiUtils.dp(22);
		// The width keeps the icon's aspect ratio at 22dp height, and multiplying before dividing
		// limits truncation; for example, a 60x40 bitmap at a 66px height gives 66*60/40 = 99px.
		llp = new LinearLayout.LayoutParams(iconHeight * bm.getWidth() / bm.getHeight(), iconHeight);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.bottomMargin = GuiUtils.dp(5);
		iconPlay.setBackgroundResource(iconResId);
		llInner.addView(iconPlay, llp);

		TextView tvLabel = new TextView(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		tvLabel.setText(j.b(context, "srec_play"));
		tvLabel.setTextColor(0xffffffff);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llInner.addView(tvLabel, llp);

		// 分割线
		View v = new View(context);
		// The gaps have no background, so the bar colour shows through them.
		int dividerWidth = GuiUtils.dp(2);
		llp = new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
		sideBar.addView(v, llp);

		// 信息按钮
		fl = new FrameLayout(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		infoButtonContainer = fl;
		fl.setBackgroundResource(j.a(context, "srec_sb_item_back"));
		sideBar.addView(fl, llp);

		llInner = new LinearLayout(context);
		llInner.setOrientation(LinearLayout.VERTICAL);
		flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		fl.addView(llInner, flp);

		ImageView iconStat = new ImageView(context);
		iconResId = j.a(context, "srec_sb_info");
		bm = BitmapFactory.decodeResource(getResources(), iconResId);
		// Reuses iconHeight so the info icon matches the play icon's height.
		llp = new LinearLayout.LayoutParams(iconHeight * bm.getWidth() / bm.getHeight(), iconHeight);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.bottomMargin = GuiUtils.dp(5);
		iconStat.setBackgroundResource(iconResId);
		llInner.addView(iconStat, llp);

		tvLabel = new TextView(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		tvLabel.setText(j.b(context, "srec_info"));
		tvLabel.setTextColor(0xffffffff);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llInner.addView(tvLabel, llp);

		// 分割线
		v = new View(context);
		llp = new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
		sideBar.addView(v, llp);

		// 关闭按钮
		ImageView ivCloseBtn = new ImageView(context);
		// closeButton is the ImageView itself, while the play and info fields hold their whole
		// cells.
		closeButton = ivCloseBtn;
		llp = new LinearLayout.LayoutParams(GuiUtils.dp(41), LayoutParams.MATCH_PARENT);
		ivCloseBtn.setBackgroundResource(j.a(context, "srec_sb_item_back"));
		// CENTER_INSIDE shows the 15dp-high bitmap unscaled when it fits the 41dp cell and shrinks
		// it only when it does not.
		ivCloseBtn.setScaleType(ScaleType.CENTER_INSIDE);
		Bitmap bmSrc = BitmapFactory.decodeResource(getResources(), j.a(context, "srec_sb_close_base"));
		int th = GuiUtils.dp(15);
		// Pre-scaled to 15dp height with the source's aspect ratio, using the same width formula
		// as the bar icons; true turns on filtering.
		Bitmap bmCloseBtn = Bitmap.createScaledBitmap(bmSrc, th * bmSrc.getWidth() / bmSrc.getHeight(), th, true);
		ivCloseBtn.setImageBitmap(bmCloseBtn);
		sideBar.addView(ivCloseBtn, llp);
	}

}
