/*
 * Builds the portrait preview's controls from the landscape controller's static helpers, so both
 * layers share bar ids (top 1, bottom 2), text style and seek-bar look. The views are public
 * fields for the page to wire up. setItem rebuilds the more panel from MilaLia.getBizMap(), a
 * LinkedHashMap, so the actions appear as a vertical list in the order the game added them.
 */
package cn.milalia.core.gui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.MilaLia;
import cn.milalia.core.biz.RecordCallback;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.SrecSeekBar;
import cn.milalia.recorder.media.MediaSource;

import com.mob.tools.c.j;

import java.util.Map;

/**
 * Control layer of the portrait preview: a top bar (back, hide), a play button in the middle and
 * a bottom bar (time, seek bar, duration, trim, more). The more panel lists the game's actions
 * (MilaLia.getBizMap()) for the previewed record.
 */
public class SrecOfflinePreviewControllerPort extends RelativeLayout {
	public View btnBack;
	public View btnTrim;
	public View btnMore;
	public View btnHide;
	public LinearLayout morePanel;
	public ImageView ivPlay;
	public Bitmap bmPlay;
	public Bitmap bmPause;
	public SrecSeekBar seekBar;
	public TextView tvDuration;
	public TextView tvProgress;

	public SrecOfflinePreviewControllerPort(Context context) {
		super(context);
		int dp40 = GuiUtils.dp(40);

		LinearLayout top = SrecOfflinePreviewControllerLand.addBar(this, 1, ALIGN_PARENT_TOP);

		TextView back = SrecOfflinePreviewControllerLand.newText(context, context.getText(j.b(context, "srec_back")));
		back.setCompoundDrawablesWithIntrinsicBounds(j.a(context, "srec_title_back_base"), 0, 0, 0);
		btnBack = back;
		// Width 0 with weight 1 stretches the back label so the 40dp hide button sits at the bar's
		// right end.
		top.addView(btnBack, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		btnHide = SrecOfflinePreviewControllerLand.newText(context, "\u2715");
		top.addView(btnHide, new LinearLayout.LayoutParams(dp40, dp40));

		// Both icons are decoded once into public bitmaps, and the centred play view starts on
		// bmPause.
		bmPlay = BitmapFactory.decodeResource(getResources(), j.a(context, "srec_play_video_icon_base"));
		bmPause = BitmapFactory.decodeResource(getResources(), j.a(context, "srec_pause_video_icon_base"));
		ivPlay = new ImageView(context);
		ivPlay.setImageBitmap(bmPause);
		int dp60 = GuiUtils.dp(60);
		LayoutParams lpPlay = new LayoutParams(dp60, dp60);
		lpPlay.addRule(CENTER_IN_PARENT);
		addView(ivPlay, lpPlay);

		LinearLayout bottom = SrecOfflinePreviewControllerLand.addBar(this, 2, ALIGN_PARENT_BOTTOM);

		tvProgress = SrecOfflinePreviewControllerLand.newText(context, "00:00");
		bottom.addView(tvProgress);

		seekBar = SrecOfflinePreviewControllerLand.addSeekBar(bottom);

		tvDuration = SrecOfflinePreviewControllerLand.newText(context, "00:00");
		bottom.addView(tvDuration);

		btnTrim = SrecOfflinePreviewControllerLand.newText(context, context.getText(j.b(context, "srec_trim")));
		bottom.addView(btnTrim);

		btnMore = SrecOfflinePreviewControllerLand.newText(context, "\u22ef");
		// The more button starts GONE, while setItem fills the panel it belongs to.
		btnMore.setVisibility(GONE);
		bottom.addView(btnMore);

		morePanel = SrecOfflinePreviewControllerLand.addMorePanel(this);
		// addMorePanel returns a horizontal LinearLayout, so the actions are switched to a column
		// here.
		morePanel.setOrientation(LinearLayout.VERTICAL);
	}

	/** Fills the more panel: a tap hands the record to that action's callback and closes the panel. */
	public void setItem(final VideoRecord item) {
		// Clearing first stops repeated calls from listing each action twice.
		morePanel.removeAllViews();
		for (final Map.Entry<String, RecordCallback> entry : MilaLia.getBizMap().entrySet()) {
			TextView action = SrecOfflinePreviewControllerLand.newText(getContext(), entry.getKey());
			action.setPadding(GuiUtils.dp(16), GuiUtils.dp(10), GuiUtils.dp(16), GuiUtils.dp(10));
			action.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The panel hides before the callback runs. Each tap builds a new MediaSource
					// around the same record and passes the action's name as the first argument.
					morePanel.setVisibility(INVISIBLE);
					entry.getValue().onEvent(entry.getKey(), new MediaSource(item));
				}
			});
			morePanel.addView(action);
		}
	}

}
