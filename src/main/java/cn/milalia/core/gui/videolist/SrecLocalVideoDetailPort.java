/*
 * Builds a portrait detail screen in code as a vertical stack of three parts: a fixed-height title
 * bar, a one-unit grey divider, and a WebView that fills the rest. All three constructors run the
 * same initLayout, which builds the bar through initTitleBar before it adds the divider and the
 * web view. Once construction returns, the public fields titleText, actionBar, shareButton and
 * webView are all set. No click handlers are attached here, so reacting to the back label or share
 * button is up to whoever holds those fields.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.BizPlugins;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

public class SrecLocalVideoDetailPort extends RelativeLayout {
	public TextView shareButton;
	public LinearLayout actionBar;
	public TextView titleText;
	public String pageUrl;
	public WebView webView;

	public SrecLocalVideoDetailPort(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecLocalVideoDetailPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecLocalVideoDetailPort(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutParams rlp;
		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		rlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(llPage, rlp);

		RelativeLayout titleBar = new RelativeLayout(context);
		// The bar's height comes from GuiUtils.scaleDp(47, false) and stays fixed. titleText and
		// actionBar inside it use MATCH_PARENT, so they take this height.
		LayoutParams rlpTitle = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, GuiUtils.scaleDp(47, false));
		llPage.addView(titleBar, rlpTitle);
		initTitleBar(titleBar, context);

		View viewDiv = new View(context);
		viewDiv.setBackgroundColor(0xffbbbbbb);
		llPage.addView(viewDiv, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));

		webView = new WebView(context);
		int dp10 = GuiUtils.dp(10);
		webView.setPadding(dp10, dp10, dp10, dp10);
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
		// network only when nothing is cached, so a changed page may keep showing its old version.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		if (pageUrl != null) {
			webView.loadUrl(pageUrl);
		}
		// Added last with MATCH_PARENT height, so in the vertical layout it takes whatever space
		// is left below the title bar and divider.
		llPage.addView(webView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initTitleBar(RelativeLayout titleBar, Context context) {
		LayoutParams rlp;
		titleText = new TextView(context);
		rlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT with centre gravity makes the title span the whole bar and centre its text,
		// so it also supplies the bar's background colour.
		titleText.setLayoutParams(rlp);
		titleText.setBackgroundColor(0xff3d4a4e);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		// The int returned here goes to setText(int), which reads it as a string resource id.
		int id = j.b(context, "srec_video_detail");
		titleText.setText(id);
		titleBar.addView(titleText);

		// Added after titleText with no placement rules, so RelativeLayout draws it on top of the
		// title at the bar's left edge.
		actionBar = new LinearLayout(context);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		actionBar.setLayoutParams(rlp);
		titleBar.addView(actionBar);

		View arrowView = new View(context);

		int iconSideLen = GuiUtils.scaleDp(17, false);
		// If fetching or sizing the arrow throws, the error is logged and the arrow is left out,
		// but the text back label below is still added.
		try {
			int arrow = j.a(context, "srec_back_arr_blue_base");
			Bitmap src = b.a(context, arrow, iconSideLen);
			// The arrow view is sized exactly to the bitmap's width and height rather than to
			// iconSideLen directly.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(src.getWidth(), src.getHeight());
			llp.leftMargin = llp.rightMargin = GuiUtils.scaleDp(5, false);
			llp.gravity = Gravity.CENTER_VERTICAL;
			arrowView.setLayoutParams(llp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				arrowView.setBackground(new BitmapDrawable(getResources(), src));
			} else {
				arrowView.setBackgroundDrawable(new BitmapDrawable(getResources(), src));
			}
			actionBar.addView(arrowView, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView lblBackButton = new TextView(context);
		lblBackButton.setBackgroundColor(0xff3d4a4e);
		lblBackButton.setGravity(Gravity.CENTER);
		int back = j.b(context, "srec_back");
		lblBackButton.setText(back);
		lblBackButton.setTextColor(0xff187deb);
		// iconSideLen is applied as a pixel text size, so the label and the arrow share one size
		// value.
		lblBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSideLen);
		lblBackButton.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		actionBar.addView(lblBackButton, llp);

		shareButton = new TextView(context);
		shareButton.setBackgroundColor(0xff3d4a4e);
		shareButton.setGravity(Gravity.CENTER);
		int share = j.b(context, "srec_share");
		shareButton.setText(share);
		shareButton.setTextColor(0xff187deb);
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSideLen);
		shareButton.setTypeface(Typeface.DEFAULT_BOLD);
		int dp8 = GuiUtils.dp(8);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the bar's right edge and centred vertically, so it sits opposite the left-hand
		// actionBar.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = dp8;
		titleBar.addView(shareButton, rlp);

		// GONE rather than INVISIBLE, so the button takes no space when the share plugin is
		// absent.
		if (!BizPlugins.getInstance().hasOnekeyShare()) {
			shareButton.setVisibility(View.GONE);
		}
	}

}
