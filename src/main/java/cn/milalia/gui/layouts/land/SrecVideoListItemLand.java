/*
 * Builds one tile of a video list in code: a thumbnail fills the whole tile, and every later view
 * is drawn over it in the order it is added. A delete label and a check box share the top-right
 * corner and both start hidden, and a half-transparent bar along the bottom holds icon and count
 * pairs for views, comments and likes, then a right-aligned time. The text views and the check box
 * are public fields for other code to fill and show; nothing here sets any text except the delete
 * label.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

/** 本类为视频列表中的项 */
public class SrecVideoListItemLand extends RelativeLayout {
	public AsyncImageView thumbnailView;
	public TextView viewsText;
	public TextView commentsText;
	public TextView likesText;
	public TextView timeText;
	public TextView deleteText;
	public CheckBox selectCheckBox;

	public SrecVideoListItemLand(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecVideoListItemLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecVideoListItemLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		// This translucent white shows only where the thumbnail leaves the tile uncovered.
		setBackgroundColor(0x34ffffff);

		LayoutParams params;

		thumbnailView = new AsyncImageView(context);
		// Crop-centre scaling fills the whole tile and trims the image's overflow instead of
		// letterboxing it.
		thumbnailView.setScaleToCropCenter(true);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added first so it is drawn beneath the overlays added after it.
		addView(thumbnailView, params);

		deleteText = new TextView(context);
		deleteText.setSingleLine();
		deleteText.setTextColor(0xffffffff);
		deleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		// The delete label gets top and right margins of 8 units.
		params.topMargin = params.rightMargin = GuiUtils.dp(8);
		deleteText.setText(j.b(context, "srec_delete"));
		addView(deleteText, params);
		// GONE hides the label and takes it out of layout until other code changes its visibility.
		deleteText.setVisibility(View.GONE);

		selectCheckBox = new CheckBox(context);
		selectCheckBox.setBackgroundColor(0x7f000000);
		int id = j.a(context, "srec_checkbox_selector_base");
		selectCheckBox.setButtonDrawable(id);
		int p = GuiUtils.dp(5);
		selectCheckBox.setPadding(p, p, p, p);
		selectCheckBox.setIncludeFontPadding(false);
		selectCheckBox.setBackgroundColor(Color.TRANSPARENT);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The check box has top and bottom margins but no right margin, so it sits flush with the
		// right edge, unlike the delete label.
		params.topMargin = params.bottomMargin = GuiUtils.dp(8);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(selectCheckBox, params);
		selectCheckBox.setVisibility(View.GONE);

		LinearLayout bottomLayout = new LinearLayout(context);
		// Alpha 0x7f is 127 of 255, so the bar darkens the thumbnail by about half while still
		// showing it.
		bottomLayout.setBackgroundColor(0x7f000000);
		int h = GuiUtils.dp(4);
		bottomLayout.setPadding(h, 0, h, 0);
		// The bar has a fixed height and is pinned to the tile's bottom edge over the thumbnail.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(21));
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottomLayout, params);

		View iv = new View(context);
		// p is both the icon height and the text size below, so each icon matches its number in
		// height.
		p = GuiUtils.dp(12);
		// A failure loading an icon is logged and that icon is skipped; its count text is still
		// added.
		try {
			id = j.a(context, "srec_video_item_views_land");
			Bitmap bm = b.a(context, id, p);
			// Width comes from the bitmap while the height is forced to p.
			LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(bm.getWidth(), p);
			pl.gravity = Gravity.CENTER_VERTICAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			bottomLayout.addView(iv, pl);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		viewsText = new TextView(context);
		viewsText.setSingleLine();
		viewsText.setTextColor(0xffffffff);
		viewsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p);
		LinearLayout.LayoutParams pl =
				new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		pl.gravity = Gravity.CENTER_VERTICAL;
		// h is reused: 4 units for the bar padding above, now 2 units as the left gap between each
		// icon and its count.
		h = GuiUtils.dp(2);
		pl.leftMargin = h;
		pl.rightMargin = GuiUtils.dp(4);
		bottomLayout.addView(viewsText, pl);

		iv = new View(context);
		try {
			id = j.a(context, "srec_video_item_comms_land");
			Bitmap bm = b.a(context, id, p);
			LinearLayout.LayoutParams pl2 = new LinearLayout.LayoutParams(bm.getWidth(), p);
			pl2.gravity = Gravity.CENTER_VERTICAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			bottomLayout.addView(iv, pl2);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		commentsText = new TextView(context);
		commentsText.setSingleLine();
		commentsText.setTextColor(0xffffffff);
		commentsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p);
		LinearLayout.LayoutParams pl2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		pl2.gravity = Gravity.CENTER_VERTICAL;
		pl2.leftMargin = h;
		pl2.rightMargin = GuiUtils.dp(4);
		bottomLayout.addView(commentsText, pl2);

		iv = new View(context);
		try {
			id = j.a(context, "srec_video_item_likes_land");
			Bitmap bm = b.a(context, id, p);
			pl2 = new LinearLayout.LayoutParams(bm.getWidth(), p);
			pl2.gravity = Gravity.CENTER_VERTICAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			bottomLayout.addView(iv, pl2);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		likesText = new TextView(context);
		likesText.setSingleLine();
		likesText.setTextColor(0xffffffff);
		likesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p);
		pl2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		pl2.gravity = Gravity.CENTER_VERTICAL;
		pl2.leftMargin = h;
		pl2.rightMargin = GuiUtils.dp(4);
		bottomLayout.addView(likesText, pl2);

		timeText = new TextView(context);
		timeText.setSingleLine();
		timeText.setTextColor(0xffffffff);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p);
		// Weight 1 lets the time fill all width left after the counts, and right gravity puts its
		// text at the bar's right end.
		timeText.setGravity(Gravity.RIGHT);
		pl = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		pl.gravity = Gravity.CENTER_VERTICAL;
		pl.weight = 1;
		bottomLayout.addView(timeText, pl);
	}

}
