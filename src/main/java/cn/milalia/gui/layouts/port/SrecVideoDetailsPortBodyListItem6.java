/*
 * Builds a news-style list row: a bold single-line title, then a framed thumbnail beside a
 * description, ending with a 1dp divider. initView creates the views once from any constructor.
 * bind fills them from the map's "title", "thumb" and "description" and makes the whole row open
 * the map's "url" when tapped.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.HashMap;

public class SrecVideoDetailsPortBodyListItem6 extends LinearLayout {
	public TextView titleView;
	public AsyncImageView thumbView;
	public TextView descriptionView;

	public SrecVideoDetailsPortBodyListItem6(Context context) {
		super(context);
		initView(context);
	}

	public SrecVideoDetailsPortBodyListItem6(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public SrecVideoDetailsPortBodyListItem6(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffffffff);

		titleView = new TextView(context);
		// Keeps a long title on one line so it cannot make the row taller.
		titleView.setSingleLine();
		titleView.setTextColor(0xff139efe);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int pd = GuiUtils.dp(10);
		lpTextView.setMargins(pd, pd, pd, 0);
		addView(titleView, lpTextView);

		LinearLayout infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLayout.bottomMargin = pd;
		addView(infoLayout, lpLayout);

		// The 126x86dp frame around the centered 120x80dp thumbnail leaves a 3dp border on every
		// side that shows the frame's background.
		FrameLayout thumbLayout = new FrameLayout(context);
		thumbLayout.setBackgroundResource(j.a(context, "srec_game_news_thumb_back"));
		LinearLayout.LayoutParams lpLayout2 = new LinearLayout.LayoutParams(GuiUtils.dp(126), GuiUtils.dp(86));
		lpLayout2.rightMargin = pd;
		lpLayout2.leftMargin = pd;
		infoLayout.addView(thumbLayout, lpLayout2);
		thumbView = new AsyncImageView(context);
		FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(GuiUtils.dp(120), GuiUtils.dp(80));
		lpFrame.gravity = Gravity.CENTER;
		thumbLayout.addView(thumbView, lpFrame);

		descriptionView = new TextView(context);
		descriptionView.setTextColor(0xff979796);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.rightMargin = pd;
		infoLayout.addView(descriptionView, lpTextView);

		View dividerView = new View(context);
		int DividerHeight = GuiUtils.dp(1);
		dividerView.setBackgroundColor(0xffe9e9e8);
		lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DividerHeight);
		addView(dividerView, lpLayout);
	}

	/**
	 * data is final because the click listener reads "url" from it at click time; each bind
	 * replaces the previous listener, so the row opens the latest item's link.
	 */
	public void bind(final HashMap<String, Object> data) {
		titleView.setText((String) data.get("title"));
		thumbView.a((String) data.get("thumb"), 0);
		descriptionView.setText((String) data.get("description"));

		setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Failures such as a missing url or no activity able to handle the intent are
				// logged rather than thrown.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse((String) data.get("url")));
					getContext().startActivity(i);
				}
				catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
			}
		});
	}

}
