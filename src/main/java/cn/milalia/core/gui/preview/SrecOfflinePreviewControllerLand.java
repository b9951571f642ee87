/*
 * Builds the landscape preview's controls in code and exposes each interactive view as a public
 * field for the page to wire up; nothing here handles a click. addBar gives the top bar id 1 and
 * the bottom bar id 2, and the more panel anchors itself above id 2. The static helpers addBar,
 * addMorePanel, addSeekBar and newText are also used by the portrait controller, so changing one
 * of them changes both layers.
 */
package cn.milalia.core.gui.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.SrecSeekBar;

import com.mob.tools.c.j;

/**
 * Control layer of the landscape preview: a top bar (back, caption, edit, hide) and a bottom bar
 * (play, time, seek bar, duration, trim, more). The caption starts read-only (TYPE_NULL).
 */
public class SrecOfflinePreviewControllerLand extends RelativeLayout {
	public View btnBack;
	public View btnPlay;
	public View btnTrim;
	public View btnMore;
	public View btnHide;
	public View btnEditText;
	public View btnClip;
	public View morePanel;
	public SrecSeekBar seekBar;
	public EditText etText;
	public TextView tvDuration;
	public TextView tvProgress;

	public SrecOfflinePreviewControllerLand(Context context) {
		super(context);
		int dp8 = GuiUtils.dp(8);
		int dp40 = GuiUtils.dp(40);

		LinearLayout top = addBar(this, 1, ALIGN_PARENT_TOP);

		btnBack = newText(context, context.getText(j.b(context, "srec_back")));
		((TextView) btnBack).setCompoundDrawablesWithIntrinsicBounds(j.a(context, "srec_title_back_base"), 0, 0, 0);
		top.addView(btnBack);

		etText = new EditText(context);
		// With TYPE_NULL the caption accepts no typed input and opens no keyboard until its input
		// type is changed.
		etText.setInputType(InputType.TYPE_NULL);
		etText.setBackgroundColor(Color.TRANSPARENT);
		etText.setTextColor(Color.WHITE);
		etText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		// Width 0 with weight 1 gives the caption all the width left after the back label and the
		// two 40dp buttons.
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		lpText.leftMargin = lpText.rightMargin = dp8;
		top.addView(etText, lpText);

		btnEditText = new ImageView(context);
		((ImageView) btnEditText).setImageResource(j.a(context, "srec_edit_share_content_base"));
		top.addView(btnEditText, new LinearLayout.LayoutParams(dp40, dp40));

		btnHide = newText(context, "\u2715");
		top.addView(btnHide, new LinearLayout.LayoutParams(dp40, dp40));

		LinearLayout bottom = addBar(this, 2, ALIGN_PARENT_BOTTOM);

		btnPlay = new View(context);
		btnPlay.setBackgroundResource(j.a(context, "srec_pause_video_icon_base"));
		bottom.addView(btnPlay, new LinearLayout.LayoutParams(dp40, dp40));

		tvProgress = newText(context, "00:00");
		bottom.addView(tvProgress);

		seekBar = addSeekBar(bottom);

		tvDuration = newText(context, "00:00");
		bottom.addView(tvDuration);

		btnTrim = newText(context, context.getText(j.b(context, "srec_trim")));
		bottom.addView(btnTrim);

		// btnClip uses the same trim label but starts GONE, so by default only btnTrim shows in
		// the bottom bar.
		btnClip = newText(context, context.getText(j.b(context, "srec_trim")));
		btnClip.setVisibility(GONE);
		bottom.addView(btnClip);

		btnMore = newText(context, "\u22ef");
		bottom.addView(btnMore);

		morePanel = addMorePanel(this);
	}

	/** The hidden panel of more actions, above the bottom bar (id 2) at the parent's right edge. */
	static LinearLayout addMorePanel(RelativeLayout parent) {
		LinearLayout panel = new LinearLayout(parent.getContext());
		panel.setBackgroundColor(0xc0000000);
		// INVISIBLE rather than GONE means the hidden panel still keeps its place in the layout.
		// The portrait controller hides it the same way after a tap.
		panel.setVisibility(INVISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 2 must match the bottom bar's id from addBar. Otherwise the rule finds no sibling
		// and the panel is placed at the parent's top right.
		lp.addRule(ABOVE, 2);
		lp.addRule(ALIGN_PARENT_RIGHT);
		parent.addView(panel, lp);
		return panel;
	}

	/** A translucent bar of the control layer along the parent's top or bottom edge. */
	static LinearLayout addBar(RelativeLayout parent, int id, int edge) {
		int dp8 = GuiUtils.dp(8);
		LinearLayout bar = new LinearLayout(parent.getContext());
		bar.setId(id);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x82000000);
		bar.setPadding(dp8, dp8, dp8, dp8);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// edge is a RelativeLayout rule such as ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM. The id
		// lets other children, like the more panel, position themselves against the bar.
		lp.addRule(edge);
		parent.addView(bar, lp);
		return bar;
	}

	/** The seek bar of the bottom bar, taking the width the labels leave. */
	static SrecSeekBar addSeekBar(LinearLayout bar) {
		SrecSeekBar seekBar = new SrecSeekBar(bar.getContext());
		seekBar.setBackgroundColor(0xffbfbfbf);
		seekBar.setProgressColor(0xff2378d5);
		seekBar.setThumbColor(0xffffffff);
		seekBar.setBarHeight(GuiUtils.dp(3));
		// Width 0 and weight 1 give the seek bar whatever width the wrap-content labels leave, and
		// the 8dp margins on each side keep it off the time labels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, GuiUtils.dp(16), 1);
		lp.leftMargin = lp.rightMargin = GuiUtils.dp(8);
		bar.addView(seekBar, lp);
		return seekBar;
	}

	static TextView newText(Context context, CharSequence text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		// The size from GuiUtils.dp is applied as raw pixels, like the other labels of this layer.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(GuiUtils.dp(8), 0, GuiUtils.dp(8), 0);
		return tv;
	}

	/** The caption shows the record's text; the page fills it too. */
	public void setItem(VideoRecord item) {
		etText.setText(item.getText());
	}

	public void setEditorActionListener(TextView.OnEditorActionListener l) {
		etText.setOnEditorActionListener(l);
	}

}
