/*
 * Builds the landscape main screen in code. The top row holds a title, a default tab and a back
 * button; below it, a left column stacks three coloured entry tiles above a gallery strip, and a
 * view pager fills the space to the right. A sort menu drops below the default tab over a
 * full-screen overlay. Views are exposed as public fields so the owner can attach handlers and
 * content. The menu starts hidden, and showMenu and hideMenu switch the overlay, the three sort
 * tabs and their two dividers together.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.SrecGallery;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.MobViewPager;

public class SrecMainLand extends RelativeLayout {
	
	/**
	 * Tile containers for the three entries; each receives a centred icon and label from its
	 * matching add method.
	 */
	public RelativeLayout myVideosContainer, localVideoContainer, settingsContainer;
	public SrecGallery gallery;
	private TextView titleView;
	public MobViewPager viewPager;
	public TextView defaultTab, backButton, hotTab, orderByTimeTab, orderByLikesTab;
	public View menuOverlay;
	private View firstDivider, secondDivider;

	public SrecMainLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}

	public SrecMainLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	public SrecMainLand(Context context) {
		super(context);
		setUp(context);
	}
	
	/**
	 * The title is added first because later views are placed relative to its id. defaultTab must
	 * exist before addSortMenu runs, because the menu aligns to it.
	 */
	private void setUp(Context context) {
		titleView = new TextView(context);
		titleView.setId(1);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// This 28-unit value is reused as the title's top margin, the column's left margin, and
		// the right margin of both the pager and the back button.
		int padding = GuiUtils.dp(28);
		rlp.topMargin = padding;
		rlp.leftMargin = GuiUtils.dp(43);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText(j.b(context, "srec_video_center"));
		titleView.setTextColor(0xffffffff);
		addView(titleView, rlp);

		// Because the left column is aligned to the parent's top and bottom, it stretches between
		// a 71-unit top margin and an 11-unit bottom margin, at a fixed width of 149.
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setId(2);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int width = GuiUtils.dp(149);
		rlp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.topMargin = GuiUtils.dp(71);
		rlp.leftMargin = padding;
		rlp.bottomMargin = GuiUtils.dp(11);
		addView(contentLayout, rlp);

		myVideosContainer = new RelativeLayout(context);
		myVideosContainer.setBackgroundColor(0xff227ade);
		// Both rows use MATCH_PARENT with weight 1. LinearLayout subtracts the overshoot of two
		// full heights in equal halves, so each row gets an equal share of the height left after
		// the gallery. Ignoring margins, with a 400-high column and 92 for the gallery, each row
		// gets 400 + (400 - 800 - 92) / 2 = 154.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		int margin = GuiUtils.dp(4);
		// This 4-unit bottom margin and the next row's 4-unit top margin leave an 8-unit gap
		// between the rows.
		llp.bottomMargin = margin;
		contentLayout.addView(myVideosContainer, llp);
		addMyVideosEntry(context);

		LinearLayout linearLayout = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llp.topMargin = margin;
		contentLayout.addView(linearLayout, llp);

		localVideoContainer = new RelativeLayout(context);
		localVideoContainer.setBackgroundColor(0xffe22663);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		// The same weighting split horizontally gives the local and settings tiles equal widths,
		// with 4 units on each side of the gap.
		llp.rightMargin = GuiUtils.dp(4);
		linearLayout.addView(localVideoContainer, llp);
		addLocalVideoEntry(context);

		settingsContainer = new RelativeLayout(context);
		settingsContainer.setBackgroundColor(0xffdf9d2c);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llp.leftMargin = margin;
		linearLayout.addView(settingsContainer, llp);
		addSettingsEntry(context);

		gallery = new SrecGallery(context);
		gallery.setVisibility(View.VISIBLE);
		// The gallery has a fixed 84-unit height plus an 8-unit top margin, so only the two tile
		// rows grow or shrink with the screen.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(84));
		// The gallery's top margin is kept so it can be reused as the default tab's left margin.
		int galleryTopMargin = llp.topMargin = GuiUtils.dp(8);
		contentLayout.addView(gallery, llp);
		
		viewPager = new MobViewPager(context);
		viewPager.setId(3);
		// With the column's top and bottom as limits and edges at the column's right and the
		// parent's right, the pager fills the area beside the column; these rules override its
		// WRAP_CONTENT size.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
		rlp.addRule(RelativeLayout.RIGHT_OF, contentLayout.getId());
		rlp.addRule(RelativeLayout.ALIGN_BOTTOM, contentLayout.getId());
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.leftMargin = GuiUtils.dp(18);
		rlp.rightMargin = padding;
		addView(viewPager, rlp);
		
		defaultTab = new TextView(context);
		defaultTab.setId(4);
		defaultTab.setGravity(Gravity.CENTER);
		defaultTab.setBackgroundColor(0x7f000000);
		// rlp still holds the pager's parameters here, so the tab's height takes the pager's
		// 18-unit left margin; its width is 50.
		rlp = new LayoutParams(GuiUtils.dp(50), rlp.leftMargin);
		rlp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		// Baseline alignment places the tab's text on the same line as the title text.
		rlp.addRule(RelativeLayout.ALIGN_BASELINE, titleView.getId());
		rlp.leftMargin = galleryTopMargin;
		defaultTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		defaultTab.setText(j.b(context, "srec_default"));
		defaultTab.setTextColor(0xffffffff);
		addView(defaultTab, rlp);
		
		// The menu is built after defaultTab because it aligns to that tab's id, and it is hidden
		// immediately.
		addSortMenu(context);
		hideMenu();
		
		// The back button is added after the menu overlay, so it is still drawn above the overlay
		// while the menu is shown.
		backButton = new TextView(context);
		backButton.setId(5);
		backButton.setGravity(Gravity.CENTER_VERTICAL);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = padding;
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Aligning to the title's top and bottom gives the button the title row's height, and
		// CENTER_VERTICAL centres its text within that height.
		rlp.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
		rlp.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		backButton.setText(j.b(context, "srec_back"));
		backButton.setTextColor(0xffffffff);
		addView(backButton, rlp);
	}

	/**
	 * Centres a vertical stack of icon and label inside the tile.
	 */
	private void addMyVideosEntry(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		myVideosContainer.addView(contentLayout, rlp);
		
		try {
			View icon = new View(context);
			int height = GuiUtils.dp(37);
			// The icon's height is fixed at 37 units and its width is taken from the returned
			// bitmap.
			Bitmap bp = b.a(context, j.a(context, "srec_myvideo_land"), height);
			// setBackground exists only from API 16 (Jelly Bean) onward; older versions use
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				icon.setBackground(new BitmapDrawable(getResources(), bp));
			} else {
				icon.setBackgroundDrawable(new BitmapDrawable(getResources(), bp));
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bp.getWidth(), height);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			contentLayout.addView(icon, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = GuiUtils.dp(8);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		textView.setText(j.b(context, "srec_my_videos"));
		textView.setTextColor(0xffd9ffff);
		contentLayout.addView(textView, llp);
	}

	/**
	 * Same structure as addMyVideosEntry, with its own icon resource, a 35-unit icon height and
	 * its own label colour.
	 */
	private void addLocalVideoEntry(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		localVideoContainer.addView(contentLayout, rlp);
		
		try {
			View icon = new View(context);
			int height = GuiUtils.dp(35);
			Bitmap bp = b.a(context, j.a(context, "srec_localvideo_land"), height);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				icon.setBackground(new BitmapDrawable(getResources(), bp));
			} else {
				icon.setBackgroundDrawable(new BitmapDrawable(getResources(), bp));
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bp.getWidth(), height);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			contentLayout.addView(icon, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = GuiUtils.dp(8);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		textView.setText(j.b(context, "srec_local_video"));
		textView.setTextColor(0xffffe0f9);
		contentLayout.addView(textView, llp);
	}

	/**
	 * Same structure again, with a 37-unit icon height.
	 */
	private void addSettingsEntry(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		settingsContainer.addView(contentLayout, rlp);
		
		try {
			View icon = new View(context);
			int height = GuiUtils.dp(37);
			Bitmap bp = b.a(context, j.a(context, "srec_settings_land"), height);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				icon.setBackground(new BitmapDrawable(getResources(), bp));
			} else {
				icon.setBackgroundDrawable(new BitmapDrawable(getResources(), bp));
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bp.getWidth(), height);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			contentLayout.addView(icon, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = GuiUtils.dp(8);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		textView.setText(j.b(context, "srec_settings"));
		textView.setTextColor(0xfffff7d2);
		contentLayout.addView(textView, llp);
	}

	/**
	 * The overlay covers the whole layout and is added before the tabs, so it is drawn above the
	 * earlier views but beneath the menu.
	 */
	private void addSortMenu(Context context) {
		menuOverlay = new View(context);
		addView(menuOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		hotTab = new TextView(context);
		hotTab.setId(10);
		hotTab.setGravity(Gravity.CENTER);
		hotTab.setBackgroundColor(0x7f000000);
		int width = GuiUtils.dp(100);
		int height = GuiUtils.dp(36);
		// The hot tab is 100 wide and 36 tall, placed under the title and lined up with
		// defaultTab's left edge.
		LayoutParams rlp = new LayoutParams(width, height);
		rlp.addRule(RelativeLayout.BELOW, titleView.getId());
		rlp.addRule(RelativeLayout.ALIGN_LEFT, defaultTab.getId());
		int textSize = GuiUtils.dp(24);
		hotTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hotTab.setText(j.b(context, "srec_hot"));
		hotTab.setTextColor(0xffffffff);
		addView(hotTab, rlp);
		
		firstDivider = new View(context);
		firstDivider.setId(11);
		firstDivider.setBackgroundColor(0x43ffffff);
		int dividerHeight = GuiUtils.dp(1);
		// The dividers and the lower tabs take their left and right edges from hotTab, so every
		// menu row shares its 100-unit width; each divider is 1 unit tall.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, dividerHeight);
		rlp.addRule(RelativeLayout.BELOW, hotTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_LEFT, hotTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, hotTab.getId());
		addView(firstDivider, rlp);
		
		orderByTimeTab = new TextView(context);
		orderByTimeTab.setId(12);
		orderByTimeTab.setGravity(Gravity.CENTER);
		orderByTimeTab.setBackgroundColor(0x7f000000);
		// Each row sits below the one before it, giving, from top to bottom: hot tab, divider,
		// time tab, divider, likes tab.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		rlp.addRule(RelativeLayout.BELOW, firstDivider.getId());
		rlp.addRule(RelativeLayout.ALIGN_LEFT, hotTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, hotTab.getId());
		orderByTimeTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		orderByTimeTab.setText(j.b(context, "srec_order_by_time"));
		orderByTimeTab.setTextColor(0xffffffff);
		addView(orderByTimeTab, rlp);
		
		secondDivider = new View(context);
		secondDivider.setId(13);
		secondDivider.setBackgroundColor(0x43ffffff);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, dividerHeight);
		rlp.addRule(RelativeLayout.BELOW, orderByTimeTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_LEFT, hotTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, hotTab.getId());
		addView(secondDivider, rlp);
		
		orderByLikesTab = new TextView(context);
		orderByLikesTab.setId(14);
		orderByLikesTab.setGravity(Gravity.CENTER);
		orderByLikesTab.setBackgroundColor(0x7f000000);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		rlp.addRule(RelativeLayout.BELOW, secondDivider.getId());
		rlp.addRule(RelativeLayout.ALIGN_LEFT, hotTab.getId());
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, hotTab.getId());
		orderByLikesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		orderByLikesTab.setText(j.b(context, "srec_order_by_likes"));
		orderByLikesTab.setTextColor(0xffffffff);
		addView(orderByLikesTab, rlp);
	}
	
	/**
	 * Shows the overlay together with the five menu views.
	 */
	public void showMenu() {
		menuOverlay.setVisibility(View.VISIBLE);
		hotTab.setVisibility(View.VISIBLE);
		orderByTimeTab.setVisibility(View.VISIBLE);
		orderByLikesTab.setVisibility(View.VISIBLE);
		firstDivider.setVisibility(View.VISIBLE);
		secondDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE, like INVISIBLE, stops the overlay and tabs from drawing or taking touches; GONE also
	 * removes them from layout.
	 */
	public void hideMenu() {
		menuOverlay.setVisibility(View.GONE);
		hotTab.setVisibility(View.GONE);
		orderByTimeTab.setVisibility(View.GONE);
		orderByLikesTab.setVisibility(View.GONE);
		firstDivider.setVisibility(View.GONE);
		secondDivider.setVisibility(View.GONE);
	}

}
