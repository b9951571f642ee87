/*
 * Builds a landscape local-video screen in code on a RelativeLayout. It has a title row at the top
 * left with a back icon and title, a row of text buttons at the top right, and a MobViewPager
 * filling the area below. initLayout first calls initTitleBar, which creates both top rows, then
 * adds the pager with margins that keep it beneath them. Of the five text buttons only pause-all
 * and manager start visible; upload, delete and cancel start GONE. No click handling is attached
 * here, so changing modes and reacting to taps are left to code using the public fields.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.MobViewPager;

public class SrecLocalVideoLand extends RelativeLayout {
	public LinearLayout titleBar;
	public TextView titleText;
	public TextView pauseAllButton;
	public TextView managerButton;
	public TextView uploadButton;
	public TextView deleteButton;
	public TextView cancelButton;
	public MobViewPager viewPager;

	public SrecLocalVideoLand(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecLocalVideoLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecLocalVideoLand(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initLayout(context);
	}

	private void initLayout(Context context) {
		initTitleBar(context);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		viewPager = new MobViewPager(context);
		viewPager.setId(3);
		rlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// With both ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM set, the pager's height is stretched
		// to the parent's height minus the 71 and 11 margins, so its WRAP_CONTENT height has no
		// effect.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(ALIGN_PARENT_TOP);
		rlp.addRule(ALIGN_PARENT_BOTTOM);
		// The 71 top margin keeps the pager below the two top rows, which start 20 down from the
		// top.
		rlp.topMargin = GuiUtils.dp(71);
		rlp.leftMargin = GuiUtils.dp(28);
		rlp.rightMargin = GuiUtils.dp(40);
		rlp.bottomMargin = GuiUtils.dp(11);
		addView(viewPager, rlp);
	}

	private void initTitleBar(Context context) {
		RelativeLayout.LayoutParams rlp;
		titleBar = new LinearLayout(context);
		titleBar.setId(1);
		rlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// backSideLen serves two roles: it is the side length requested for the back bitmap and
		// the title row's top margin.
		int backSideLen = GuiUtils.dp(20);
		rlp.topMargin = backSideLen;
		rlp.leftMargin = GuiUtils.dp(43);
		addView(titleBar, rlp);

		View back = new View(context);
		// If building the back icon throws, the error is logged and the row keeps only the title
		// text.
		try {
			int backId = j.a(context, "srec_title_back_base");
			Bitmap backBitmap = b.a(context, backId, backSideLen);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				back.setBackground(new BitmapDrawable(getResources(), backBitmap));
			} else {
				back.setBackgroundDrawable(new BitmapDrawable(getResources(), backBitmap));
			}
			// Layout params are created from the bitmap's own width and height, so the icon is
			// drawn at its decoded size.
			LinearLayout.LayoutParams llpBack = new LinearLayout.LayoutParams(backBitmap.getWidth(), backBitmap.getHeight());
			llpBack.gravity = Gravity.CENTER_VERTICAL;
			llpBack.rightMargin = GuiUtils.dp(10);
			titleBar.addView(back, llpBack);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		titleText = new TextView(context);
		// Without font padding the text box hugs the glyphs, so CENTER_VERTICAL lines the title up
		// with the icon instead of sitting slightly low.
		titleText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams llpTitleText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llpTitleText.gravity = Gravity.CENTER_VERTICAL;
		int fontSize = GuiUtils.dp(26);
		// COMPLEX_UNIT_PX means the GuiUtils.dp result is applied as raw pixels with no further
		// scaling.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		int id = j.b(context, "srec_local_video");
		titleText.setText(id);
		titleText.setTextColor(0xffffffff);
		titleBar.addView(titleText, llpTitleText);


		LinearLayout manageBar = new LinearLayout(context);
		manageBar.setId(2);
		rlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		manageBar.setOrientation(LinearLayout.HORIZONTAL);
		// This top margin of 20 matches the title row's, so both top rows start at the same
		// height.
		rlp.topMargin = GuiUtils.dp(20);
		rlp.rightMargin = GuiUtils.dp(43);
		addView(manageBar, rlp);


		pauseAllButton = new TextView(context);
		pauseAllButton.setIncludeFontPadding(false);
		pauseAllButton.setId(2);
		pauseAllButton.setGravity(Gravity.CENTER);
		// The buttons appear left to right in the order of the addView calls on this horizontal
		// LinearLayout.
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pauseAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		int pause_all = j.b(context, "srec_pause_all");
		pauseAllButton.setText(pause_all);
		pauseAllButton.setTextColor(0xffffffff);
		manageBar.addView(pauseAllButton, llp);

		managerButton = new TextView(context);
		managerButton.setIncludeFontPadding(false);
		managerButton.setId(3);
		// dp10 holds the plain number 10 and goes through GuiUtils.dp at each use for both padding
		// and margins.
		int dp10 = 10;
		managerButton.setPadding(GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10));
		managerButton.setTextColor(0xffffffff);
		int manager = j.b(context, "srec_manager");
		managerButton.setText(manager);
		managerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		manageBar.addView(managerButton, rlp);

		uploadButton = new TextView(context);
		uploadButton.setIncludeFontPadding(false);
		uploadButton.setId(4);
		uploadButton.setPadding(GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10));
		uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		uploadButton.setTextColor(0xffffffff);
		int share = j.b(context, "srec_upload");
		uploadButton.setText(share);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each button added after pause-all gets this left margin, which spaces it from the button
		// before it.
		rlp.leftMargin = GuiUtils.dp(dp10);
		manageBar.addView(uploadButton, rlp);

		deleteButton = new TextView(context);
		deleteButton.setIncludeFontPadding(false);
		deleteButton.setId(5);
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		deleteButton.setPadding(GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10));
		deleteButton.setTextColor(0xffffffff);
		int delete = j.b(context, "srec_delete");
		deleteButton.setText(delete);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = GuiUtils.dp(dp10);
		manageBar.addView(deleteButton, rlp);


		cancelButton = new TextView(context);
		cancelButton.setIncludeFontPadding(false);
		cancelButton.setId(6);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		cancelButton.setPadding(GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10), GuiUtils.dp(dp10));
		cancelButton.setTextColor(0xffffffff);
		int cancel = j.b(context, "srec_cancel");
		cancelButton.setText(cancel);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = GuiUtils.dp(dp10);
		manageBar.addView(cancelButton, rlp);

		// Hidden only after all three are added, so the row starts with pause-all and manager.
		// Views that are GONE take no width, and manageBar is right-aligned with WRAP_CONTENT, so
		// showing any of them makes the bar grow to the left.
		cancelButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);
	}

}
