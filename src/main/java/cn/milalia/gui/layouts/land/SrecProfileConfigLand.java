/*
 * Builds the landscape settings screen as a vertical stack. A title bar with a back icon and bold
 * title comes first, then a body filling the remaining height, with a 160dp tab column on the left
 * and a content frame on the right. tabs and pages are parallel arrays of three, built in one
 * loop, and the frame holds all pages at once while selectTab decides which one is visible.
 * setActivity passes the host page on to the "other" settings view, which initBody must already
 * have created.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;

/**
 * 设置页面（横屏）：标题栏（返回图标 + 标题），左侧三个标签（绑定手机、绑定平台、其他），右侧显示所选标签的内容
 */
public class SrecProfileConfigLand extends LinearLayout implements View.OnClickListener {
	public LinearLayout titleBar;
	private TextView[] tabs;
	private View[] pages;
	/**
	 * Kept apart from pages so setActivity can reach it by its own type.
	 */
	private SrecProfileConfigOtherLand otherView;

	public SrecProfileConfigLand(Context context) {
		super(context);
		setOrientation(VERTICAL);
		initTitle(context);
		initBody(context);
	}

	/** The page is handed to the "other" tab, which opens the change-password page and signs out. */
	public void setActivity(a_2 activity) {
		otherView.setActivity(activity);
	}

	private void initTitle(Context context) {
		titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = GuiUtils.dp(28);
		lp.leftMargin = GuiUtils.dp(43);
		addView(titleBar, lp);

		try {
			// The back view takes the returned bitmap's size. If loading fails, the error is
			// logged and the title shows without the icon.
			Bitmap bm = b.a(context, j.a(context, "srec_title_back_base"), GuiUtils.dp(28));
			View back = new View(context);
			back.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
			blp.rightMargin = GuiUtils.dp(10);
			titleBar.addView(back, blp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextColor(0xffffffff);
		title.setText(j.b(context, "srec_settings"));
		titleBar.addView(title);
	}

	private void initBody(Context context) {
		LinearLayout body = new LinearLayout(context);
		// Height 0 with weight 1 lets the body take all the height under the title bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		lp.setMargins(GuiUtils.dp(43), GuiUtils.dp(18), GuiUtils.dp(43), GuiUtils.dp(18));
		addView(body, lp);

		LinearLayout tabColumn = new LinearLayout(context);
		tabColumn.setOrientation(VERTICAL);
		body.addView(tabColumn, new LinearLayout.LayoutParams(GuiUtils.dp(160), LayoutParams.MATCH_PARENT));

		FrameLayout content = new FrameLayout(context);
		content.setBackgroundColor(0x33ffffff);
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		clp.leftMargin = GuiUtils.dp(18);
		body.addView(content, clp);

		otherView = new SrecProfileConfigOtherLand(context);
		pages = new View[] {
				new SrecProfileConfigPhoneLand(context),
				new SrecProfileConfigPlatformsLand(context),
				otherView
		};
		// names[i] labels pages[i]. The loop indexes both arrays, so they must keep the same order
		// and length.
		String[] names = { "srec_bine_phone", "srec_bind_the_platform", "srec_other_settings" };
		tabs = new TextView[names.length];
		for (int i = 0; i < names.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER_VERTICAL);
			tabs[i].setPadding(GuiUtils.dp(12), 0, GuiUtils.dp(12), 0);
			tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
			tabs[i].setText(j.b(context, names[i]));
			tabs[i].setOnClickListener(this);
			tabColumn.addView(tabs[i], new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(48)));
			content.addView(pages[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		// The first tab and its page are selected at start, and the other two pages are hidden.
		selectTab(0);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			boolean selected = i == index;
			tabs[i].setTextColor(selected ? 0xff26a8e7 : 0xffffffff);
			tabs[i].setBackgroundColor(selected ? 0x33ffffff : 0);
			// GONE rather than INVISIBLE, so the hidden pages are skipped when the frame measures
			// and lays out.
			pages[i].setVisibility(selected ? VISIBLE : GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A click from any view that is not a tab matches nothing and leaves the selection as it
		// is.
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				selectTab(i);
			}
		}
	}

}
