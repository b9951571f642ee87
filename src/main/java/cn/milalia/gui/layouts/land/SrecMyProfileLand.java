/*
 * Builds a landscape "my videos" profile screen entirely in code. It has a title row at the top
 * left, a row of action texts at the top right, a fixed-width column on the left with the avatar,
 * name and a video-source cell, and a MobViewPager that fills the space to the right of that
 * column. Every constructor runs initView, which calls initTitle, then createBodyLayout, then
 * places the pager. That order matters because the pager's layout rules point at the body column's
 * id. The views are public fields, so the owning code fills in text, images and click handling and
 * switches the visibility of the action texts and the two source cells.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.gui.MobViewPager;

/**
 * Children get small integer ids (1, 4, 5, 21, 31, 51, 61) so that RelativeLayout rules can refer
 * to them by getId().
 */
public class SrecMyProfileLand extends RelativeLayout {

	public LinearLayout titleLayout;
	
	public TextView titleText;
	
	/**
	 * Visible from the start; deleteText and cancelText beside it start as GONE, so the owning
	 * code decides when they appear.
	 */
	public TextView managerText;
	
	public AsyncImageView avatarView;
	
	public TextView nameText;
	
	/**
	 * Shares the centered slot in the source cell with onlineLayout; only localVideoLayout is
	 * visible at first, because onlineLayout is set to GONE.
	 */
	public LinearLayout localVideoLayout;
	
	public LinearLayout onlineLayout;
	
	public ImageView onlineIcon;
	
	public TextView onlineText;
	
	public TextView localVideoText;
	
	public MobViewPager viewPager;

	public TextView deleteText;
	
	public TextView cancelText;
	
	/**
	 * Each of the three constructors lets the superclass apply its arguments first and then builds
	 * the same child tree, so the view looks the same whether it is created in code or inflated.
	 */
	public SrecMyProfileLand(Context context) {
		super(context);
		initView(context);
	}
	
	public SrecMyProfileLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SrecMyProfileLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		initTitle(context);

		// The body must be added before the pager, because the pager's rules read
		// bodyLayout.getId().
		LinearLayout bodyLayout = createBodyLayout(context);
		
		viewPager = new MobViewPager(context);
		viewPager.setId(5);
		RelativeLayout.LayoutParams lp = 
				new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		// ALIGN_TOP and ALIGN_BOTTOM give the pager the body column's height, and RIGHT_OF with
		// ALIGN_PARENT_RIGHT stretches it from the column's right edge to the parent's right edge,
		// minus the 18dp and 28dp margins.
		lp.addRule(ALIGN_TOP, bodyLayout.getId());
		lp.addRule(RIGHT_OF, bodyLayout.getId());
		lp.addRule(ALIGN_BOTTOM, bodyLayout.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.leftMargin = GuiUtils.dp(18);
		lp.rightMargin = GuiUtils.dp(28);
		addView(viewPager, lp);
	}
	
	private void initTitle(Context context) {
		titleLayout = new LinearLayout(context);
		titleLayout.setId(1);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// lp.topMargin is also the third argument passed to b.a below, so changing this margin
		// changes that call as well.
		lp.topMargin = GuiUtils.dp(28);
		lp.leftMargin = GuiUtils.dp(43);
		addView(titleLayout, lp);
		
		View titleBackView = new View(context);
		// If anything in this block throws, the back view is never added, the error goes to the
		// provider's logError, and titleText becomes the first child of the title row.
		try {
			Bitmap srcBitmap = b.a(context, j
					.a(context, "srec_title_back_base"), lp.topMargin);
			// setBackground exists only from API 16, so older devices fall back to the deprecated
			// setBackgroundDrawable with the same drawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				titleBackView.setBackground(new BitmapDrawable(getResources(), srcBitmap));
			} else {
				titleBackView.setBackgroundDrawable(new BitmapDrawable(getResources(), srcBitmap));
			}
			// The back view is sized to the bitmap's own pixel width and height, so it shows the
			// image at its natural size.
			LinearLayout.LayoutParams backLlp = new LinearLayout.LayoutParams(
					srcBitmap.getWidth(),
					srcBitmap.getHeight());
			backLlp.gravity = Gravity.CENTER_VERTICAL;
			backLlp.rightMargin = GuiUtils.dp(10);
			titleLayout.addView(titleBackView, backLlp);
		} catch (Throwable t) {
			com.mob.tools.a.c prov = MilaLiaProvider.create();
			prov.logError(t);
		}
		
		titleText = new TextView(context);
		LinearLayout.LayoutParams tllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tllp.gravity = Gravity.CENTER_VERTICAL;
		// With COMPLEX_UNIT_PX, the value from GuiUtils.dp is used as the size without any further
		// scaling; every text size in this file follows this pattern.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		titleText.setText(j.b(context, "srec_my_videos"));
		titleText.setTextColor(0xffffffff);
		titleLayout.addView(titleText, tllp);
		
		LinearLayout rightLayout = new LinearLayout(context);
		rightLayout.setId(21);
		lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// The action row is pinned to the top-right corner with a 20dp top margin, 8dp higher than
		// the title row's 28dp.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp.topMargin = GuiUtils.dp(20);
		lp.rightMargin = GuiUtils.dp(43);
		addView(rightLayout, lp);
		
		managerText = new TextView(context);
		managerText.setIncludeFontPadding(false);
		managerText.setId(31);
		// This padding is in raw pixels, unlike the dp-based margins, so on dense screens it
		// covers less space.
		managerText.setPadding(10, 10, 10, 10);
		managerText.setTextColor(0xffffffff);
		managerText.setText(j.b(context, "srec_manager"));
		managerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
									android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
									android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayout.addView(managerText, rlp);
		
		// The same 10dp left gap separates deleteText and cancelText from the text before each of
		// them.
		int delMRight = GuiUtils.dp(10);
		
		deleteText = new TextView(context);
		deleteText.setIncludeFontPadding(false);
		deleteText.setId(51);
		deleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		deleteText.setPadding(10, 10, 10, 10);
		deleteText.setTextColor(0xffffffff);
		deleteText.setText(j.b(context, "srec_delete"));
		rlp = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = delMRight;
		rightLayout.addView(deleteText, rlp);
		
		cancelText = new TextView(context);
		cancelText.setIncludeFontPadding(false);
		cancelText.setId(61);
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		cancelText.setPadding(10, 10, 10, 10);
		cancelText.setTextColor(0xffffffff);
		cancelText.setText(j.b(context, "srec_cancel"));
		rlp = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = delMRight;
		rightLayout.addView(cancelText, rlp);
		
		// At this point only managerText is visible in the action row.
		cancelText.setVisibility(View.GONE);
		deleteText.setVisibility(View.GONE);
	}
	
	/**
	 * Returns a vertical column 149dp wide that is attached to the parent's left, top and bottom,
	 * so its height is the parent's height minus the 71dp top and 11dp bottom margins. The column
	 * is split into an avatar cell, a 1dp divider, a source cell and an empty spacer, and the
	 * three weighted cells share the height left after the divider.
	 */
	private LinearLayout createBodyLayout(Context context) {
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setId(4);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new RelativeLayout.LayoutParams(GuiUtils.dp(149),
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 71dp top margin starts the column below the title row, which sits at 28dp.
		lp.topMargin = GuiUtils.dp(71);
		lp.leftMargin = GuiUtils.dp(28);
		lp.bottomMargin = GuiUtils.dp(11);
		addView(bodyLayout, lp);
		
		RelativeLayout avatarLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 0.31431f;
		bodyLayout.addView(avatarLayout, llp);
		
		LinearLayout aLayout = new LinearLayout(context);
		aLayout.setOrientation(LinearLayout.VERTICAL);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the avatar and name together in the middle of their weighted
		// cell, whatever height that cell gets.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		avatarLayout.addView(aLayout, lp);
		
		avatarView = new AsyncImageView(context);
		llp = new LinearLayout.LayoutParams(
				GuiUtils.dp(56),
				GuiUtils.dp(56));
		// A 14dp gap separates the 56dp avatar from the name below it.
		llp.bottomMargin = GuiUtils.dp(14);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		aLayout.addView(avatarView, llp);
		nameText = new TextView(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		nameText.setGravity(Gravity.CENTER);
		nameText.setSingleLine();
		nameText.setTextColor(0xffffffff);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		aLayout.addView(nameText, llp);
		
		View line1 = new View(context);
		line1.setBackgroundColor(0xff2370c4);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				GuiUtils.dp(1));
		bodyLayout.addView(line1, llp);
		
		RelativeLayout sourceLayout = new RelativeLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 0.33634f;
		bodyLayout.addView(sourceLayout, llp);
		
		// localVideoLayout and onlineLayout are both centered in sourceLayout and so overlap;
		// showing one and hiding the other switches what the cell displays.
		localVideoLayout = new LinearLayout(context);
		localVideoLayout.setOrientation(LinearLayout.VERTICAL);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		sourceLayout.addView(localVideoLayout, lp);
		// 设置图标
		ImageView localVideoIcon = new ImageView(context);
		// If the bitmap cannot be produced, no icon is added and the cell shows only
		// localVideoText; the error is logged.
		try {
			Bitmap srcBitmap = b.a(context, j
					.a(context, "srec_localvideo_land"), GuiUtils.dp(25));
			llp = new LinearLayout.LayoutParams(srcBitmap.getWidth(),
					srcBitmap.getHeight());
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			localVideoIcon.setImageBitmap(srcBitmap);
			localVideoLayout.addView(localVideoIcon, llp);
		} catch (Throwable t) {
			com.mob.tools.a.c prov = MilaLiaProvider.create();
			prov.logError(t);
		} 
		
		localVideoText = new TextView(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = GuiUtils.dp(8);
		localVideoText.setGravity(Gravity.CENTER);
		localVideoText.setSingleLine();
		localVideoText.setTextColor(0xffffffff);
		localVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		localVideoLayout.addView(localVideoText, llp);
		
		onlineLayout = new LinearLayout(context);
		onlineLayout.setOrientation(LinearLayout.VERTICAL);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		sourceLayout.addView(onlineLayout, lp);
		onlineLayout.setVisibility(View.GONE);
		
		// 设置图标   
		onlineIcon = new ImageView(context);
		// The online icon has a fixed 42x26dp size but no image; the owning code sets one through
		// the public field.
		llp = new LinearLayout.LayoutParams(GuiUtils.dp(42), GuiUtils.dp(26));
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		onlineLayout.addView(onlineIcon, llp);
		
		onlineText = new TextView(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = GuiUtils.dp(8);
		onlineText.setTextColor(0xffffffff);
		onlineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		onlineLayout.addView(onlineText, llp);
		
		// The empty spacer takes the last weighted share of the column, so the source cell does
		// not run to the bottom.
		View bodyEmptyView = new View(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 0.35035f;
		bodyLayout.addView(bodyEmptyView, llp);
		
		return bodyLayout;
	}
	
}
