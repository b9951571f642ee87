/*
 * Lays out a 220dp dark panel with an 80dp cover image near the top, a download button pinned to
 * the bottom and a single-line title centred between them. The cover, title and button are public
 * for other code to fill and show, and the button starts out INVISIBLE.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

/** 游戏信息页的竖屏布局 */
public class SrecGameInfoPort extends LinearLayout {
	public AsyncImageView coverImage;
	public TextView titleView;
	public View downloadButton;

	public SrecGameInfoPort(Context context) {
		super(context);
		buildLayout(context);
	}

	public SrecGameInfoPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public SrecGameInfoPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		RelativeLayout rlContent = new RelativeLayout(context);
		rlContent.setBackgroundColor(0xff3d4a4e);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				GuiUtils.dp(220));
		addView(rlContent, llp);

		coverImage = new AsyncImageView(context);
		// Ids 1 and 2 exist so the title's BELOW and ABOVE rules can name the cover and the
		// button; they only need to differ within this RelativeLayout.
		coverImage.setId(1);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(GuiUtils.dp(80),
				GuiUtils.dp(80));
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.topMargin = GuiUtils.dp(20);
		coverImage.setBackgroundColor(0xff3d4a4e);
		rlContent.addView(coverImage, rlp);

		TextView tvDownload = new TextView(context);
		tvDownload.setId(2);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.bottomMargin = GuiUtils.dp(30);
		tvDownload.setBackgroundResource(j.a(context, "srec_edit_profile_back"));
		tvDownload.setGravity(Gravity.CENTER);
		tvDownload.setMinHeight(GuiUtils.dp(31));
		tvDownload.setMinWidth(GuiUtils.dp(140));
		tvDownload.setText(j.b(context, "srec_download_game"));
		tvDownload.setTextColor(0xff539dcb);
		tvDownload.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		// INVISIBLE rather than GONE, so the button still takes part in layout and the title keeps
		// its anchor above it.
		tvDownload.setVisibility(View.INVISIBLE);
		rlContent.addView(tvDownload, rlp);
		downloadButton = tvDownload;

		titleView = new TextView(context);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bounded by the cover above and the button below, so the title's vertical room is what
		// the 220dp leaves after the cover's 20dp margin and 80dp height and the button's height
		// and 30dp margin.
		rlp.addRule(RelativeLayout.ABOVE, tvDownload.getId());
		rlp.addRule(RelativeLayout.BELOW, coverImage.getId());
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine();
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		rlContent.addView(titleView, rlp);
	}

}
