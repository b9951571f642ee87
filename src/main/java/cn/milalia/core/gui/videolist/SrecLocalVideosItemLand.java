/*
 * Builds, entirely in code, one landscape cell for a local video list: a full-size thumbnail, a
 * dark info bar along the bottom holding three single-line texts, a tinted mask over the whole
 * cell, a centered text and a checkbox in the top-right corner. All three constructors run the
 * same initViews, so the cell is identical whether created in code or from XML. Children stack in
 * the order they are added, and the child views are public fields that callers fill in and toggle.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

/** 本地视频列表项视图（横屏） */
public class SrecLocalVideosItemLand extends RelativeLayout {
	public ImageView thumbnail;
	public LinearLayout infoBar;
	public TextView durationText;
	public TextView extraText;
	public View maskView;
	public TextView centerText;
	public CheckBox checkBox;
	
	public SrecLocalVideosItemLand(Context context) {
		super(context);
		initViews(context);
	}
	
	public SrecLocalVideosItemLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public SrecLocalVideosItemLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0x34ffffff);
		int padding;
		
		// Added first with MATCH_PARENT on both axes, so it sits under every other child.
		thumbnail = new ImageView(context);
		addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		{
			infoBar = new LinearLayout(context);
			infoBar.setBackgroundColor(0x7f000000);
			padding = GuiUtils.dp(4);
			infoBar.setPadding(padding, 0, padding, 0);
			
			// Fixed height of dp(21), pinned to the bottom edge, so the bar overlays the lower
			// strip of the thumbnail.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(21));
			lp.addRule(ALIGN_PARENT_BOTTOM);
			addView(infoBar, lp);
			
			int size = GuiUtils.dp(12);
			TextView tvUnit = new TextView(context);
			tvUnit.setSingleLine();
			tvUnit.setTextColor(0xffffffff);
			// Size is given in raw pixels because it already comes from GuiUtils.dp; all three
			// texts in the bar share it.
			tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			tvUnit.setText(j.b(context, "srec_file_size"));
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			infoBar.addView(tvUnit, llp);
			
			durationText = new TextView(context);
			durationText.setSingleLine();
			durationText.setTextColor(0xffffffff);
			durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 lets the duration text take all leftover width, which pushes extraText to
			// the right end of the bar.
			llp.weight = 1;
			infoBar.addView(durationText, llp);
			
			extraText = new TextView(context);
			extraText.setSingleLine();
			extraText.setTextColor(0xffffffff);
			extraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			infoBar.addView(extraText, llp);
		}
		
		maskView = new View(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		maskView.setBackgroundColor(0x992378d5);
		// Added after the thumbnail and info bar, so when visible its tint covers both.
		addView(maskView);
		
		centerText = new TextView(context);
		centerText.setSingleLine();
		centerText.setTextColor(0xffffffff);
		centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(centerText, lp);
		
		checkBox = new CheckBox(context);
		checkBox.setBackgroundColor(0x7f000000);
		int resId = j.a(context, "srec_checkbox_selector_base");
		checkBox.setButtonDrawable(resId);
		padding = GuiUtils.dp(5);
		checkBox.setPadding(padding, padding, padding, padding);
		checkBox.setIncludeFontPadding(false);
		checkBox.setBackgroundColor(0x00);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Equal top and bottom margins of dp(8); with the two rules below this puts the checkbox
		// in the top-right corner, above the mask.
		lp.bottomMargin = lp.topMargin = GuiUtils.dp(8);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(checkBox, lp);
	}
	
}
