/*
 * Builds the bottom action bar of a landscape video player inside the given controller, plus its
 * pop-up menus, and handles every click on them in one onClick. The constructor adds a dark strip
 * along the bottom, a full-size tap-catching overlay, then the more button and its more and
 * quality menus, the share button, the views, comments and likes counters, and an app info panel.
 * Each step anchors to the id of a view added earlier, so the steps must stay in this order. bind
 * fills the counters and app info from a map, and like requests go through MilaLiaApi. Subclasses
 * react to menus, quality choices and comment taps through three abstract hooks.
 */
package cn.milalia.gui.landscape;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.gui.layouts.SrecStartProgressBar;
import cn.milalia.gui.layouts.land.SrecOnlineVideoControllerLand;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.a.c;
import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.HashMap;

/**
 * Abstract class that acts as the click listener for every tappable view it creates, so onClick
 * tells the views apart by identity or by their String tag.
 */
public abstract class LandscapeVideoActionBar implements View.OnClickListener {

	private Context context;
	private SrecOnlineVideoControllerLand controller;

	/**
	 * Transparent view covering the whole controller, shown while a menu is open, so a tap
	 * anywhere outside the menu closes all menus.
	 */
	private View overlay;
	/**
	 * Created the first time the share button is tapped with platforms available, and null before
	 * that.
	 */
	private ScrollView sharePlatformMenu;
	/**
	 * Each item carries its platform name as its tag, and onClick passes that tag on for sharing.
	 */
	private TextView[] sharePlatformItems;
	/**
	 * Used by the report and like requests, and still null if setVideoId was never called.
	 */
	private String videoId;
	private ScrollView moreMenu;
	private TextView[] moreMenuItems;
	private ScrollView qualityMenu;
	/**
	 * Rows in quality order, so index i here is the same i used by onQualitySelected,
	 * hideQualityItem and the rows of qualityKeys.
	 */
	private LinearLayout[] qualityItems;
	private LinearLayout likeLayout;
	private LinearLayout commentLayout;
	private LinearLayout viewsLayout;

	private LinearLayout moreLayout;
	private LinearLayout shareLayout;
	private TextView viewsText;
	private TextView likesText;
	private TextView commentsText;
	private View likeIcon;
	private AsyncImageView appIcon;
	private TextView appName;
	private SrecStartProgressBar ratingBar;
	private TextView appDescription;
	/**
	 * Null when the platform lookup threw, in which case a tap on share shows a toast instead of a
	 * menu.
	 */
	private String[] sharePlatforms;
	/**
	 * Map from the last bind call, and the like handler both reads and updates its "liked" entry.
	 */
	private HashMap<String, Object> videoInfo;
	/**
	 * Set while a like request is in flight so repeated taps don't send duplicates, and cleared by
	 * bind and on failure.
	 */
	private boolean likeRequesting;
	/**
	 * Row i holds the normal icon name in column 0 and the selected icon name in column 1 for
	 * quality i, and highlightQuality reads them.
	 */
	private String[][] qualityKeys;

	/**
	 * The build order matters: the more button must exist before both menus and the share button,
	 * the share button before the counters, and the views counter before the info panel, because
	 * each later view's layout rules name an earlier view's id.
	 */
	public LandscapeVideoActionBar(SrecOnlineVideoControllerLand controller) {
		this.controller = controller;
		this.context = controller.getContext();
		this.qualityKeys = new String[][] {
				 {"srec_video_fluency_fl_land", "srec_video_fluency_fl_sel_land"},
				 {"srec_video_fluency_sd_land", "srec_video_fluency_sd_sel_land"},
				 {"srec_video_fluency_hd_land", "srec_video_fluency_hd_sel_land"},
				 {"srec_video_fluency_or_land", "srec_video_fluency_or_sel_land"},
		};

		// dark layer
		View darkLay = new View(context);
		{
			// The id lets every bar item align its top and bottom to this strip, which centres
			// them within its 56dp height.
			darkLay.setId(4);
			// ARGB black with alpha 0x82 of 0xFF, so the strip is roughly half opaque.
			darkLay.setBackgroundColor(0x82000000);
			// Aligning to both parent edges stretches the strip across the full width despite
			// WRAP_CONTENT, and ALIGN_PARENT_BOTTOM keeps it at the bottom.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, GuiUtils.dp(56));
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addOverlayView(darkLay, lp);
		}

		// overlay layer
		overlay = new View(context);
		{
			// Added after the dark strip but before every button and menu, so it draws over the
			// strip while the later views stay on top of it and still receive their own taps.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addOverlayView(overlay, lp);
			overlay.setOnClickListener(this);
			// INVISIBLE rather than GONE, so it keeps its full-size layout and only needs a
			// visibility change to appear.
			overlay.setVisibility(View.INVISIBLE);
		}

		// more button
		addMoreButton(darkLay);

		// more menu
		initMoreMenu();

		// quality menu
		initQualityMenu();

		// share button
		addShareButton(darkLay);

		// icons
		addStatsButtons(darkLay);

		// app infos
		addInfoPanel(darkLay);
	}

	/**
	 * Every bar view and menu is added straight to the controller, so the sibling ids named in the
	 * layout rules are all views added through this method.
	 */
	private void addOverlayView(View v, RelativeLayout.LayoutParams lp) {
		controller.addView(v, lp);
	}

	private Resources getResources() {
		return controller.getResources();
	}

	/**
	 * Rightmost bar item with id 5: an icon plus a "more" label, padded 10dp on the left and 23dp
	 * on the right, and sharing the dark strip's vertical bounds.
	 */
	private void addMoreButton(View baseLay) {
		this.moreLayout = new LinearLayout(context);
		{
			moreLayout.setId(5);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			moreLayout.setPadding(GuiUtils.dp(10), 0, GuiUtils.dp(23), 0);
			addOverlayView(moreLayout, lp);
			moreLayout.setOnClickListener(this);
		}

		View mic = new View(context);
		// If the icon can't be made, the error is logged and the button is left with only its
		// label.
		try {
			int resId = j.a(context, "srec_raw_video_more");
			int h = GuiUtils.dp(6);
			Bitmap bm = b.a(context, resId, h);

			// The icon view is sized to the bitmap's own width and height rather than to a fixed
			// size.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					bm.getWidth(), bm.getHeight());
			lp.gravity = Gravity.CENTER_VERTICAL;
			// View.setBackground only exists from API 16 (Jelly Bean), so older devices fall back
			// to the deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mic.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				mic.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			moreLayout.addView(mic, lp);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView tv = new TextView(context);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.leftMargin = GuiUtils.dp(8);
			// The size is given in pixels but computed through GuiUtils.dp, so the text scales
			// with the same factor as the layout sizes.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
			tv.setText(j.b(context, "srec_more"));
			tv.setTextColor(0xffffffff);
			moreLayout.addView(tv, lp);
		}
	}

	/**
	 * Pop-up list placed above the more button and matched to its edges, starting GONE so it takes
	 * no space until onClick shows it.
	 */
	private void initMoreMenu() {
		moreMenu = new ScrollView(context);
		{
			int drawableId = j.a(context, "srec_share_video_platforms_back");
			moreMenu.setBackgroundResource(drawableId);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GuiUtils.dp(90),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_LEFT, moreLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_RIGHT, moreLayout.getId());
			lp.addRule(RelativeLayout.ABOVE, moreLayout.getId());
			lp.topMargin = lp.bottomMargin = GuiUtils.dp(10);
			// The negative left margin lets the 90dp-wide menu reach 10dp past the button's left
			// edge.
			lp.leftMargin = -GuiUtils.dp(10);
			lp.rightMargin = GuiUtils.dp(2);
			addOverlayView(moreMenu, lp);
			moreMenu.setVisibility(View.GONE);
		}

		LinearLayout layout = new LinearLayout(context);
		{
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			moreMenu.addView(layout, lp);
		}

		String[] items = new String[] {
				"srec_report_this_video",
				"srec_video_quality_play",
		};
		moreMenuItems = new TextView[items.length];
		// One LayoutParams object is shared by every row, so each row is full width and 36dp tall.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(36));
		for (int i = 0; i < moreMenuItems.length; i++) {
			moreMenuItems[i] = new TextView(context);

			// The tag is the string key itself, and onClick compares it to decide between
			// reporting and opening the quality menu.
			moreMenuItems[i].setTag(items[i]);
			moreMenuItems[i].setSingleLine();
			moreMenuItems[i].setTextColor(0xffffffff);
			moreMenuItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
			moreMenuItems[i].setGravity(Gravity.CENTER);
			// A label that can't be resolved is logged and the row stays in the menu without text.
			try {
				moreMenuItems[i].setText(j.b(context, items[i]));
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			layout.addView(moreMenuItems[i], lp);

			moreMenuItems[i].setOnClickListener(this);
		}
	}

	/**
	 * Second pop-up list in the same place as the more menu; onClick swaps it in when the quality
	 * entry of the more menu is tapped.
	 */
	private void initQualityMenu() {
		this.qualityMenu = new ScrollView(context);
		{
			int drawableId = j.a(context, "srec_share_video_platforms_back");
			this.qualityMenu.setBackgroundResource(drawableId);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GuiUtils.dp(90),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_LEFT, moreLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_RIGHT, moreLayout.getId());
			lp.addRule(RelativeLayout.ABOVE, moreLayout.getId());
			lp.topMargin = lp.bottomMargin = GuiUtils.dp(10);
			lp.leftMargin = -GuiUtils.dp(10);
			lp.rightMargin = GuiUtils.dp(2);
			addOverlayView(this.qualityMenu, lp);
			this.qualityMenu.setVisibility(View.GONE);
		}

		LinearLayout layout = new LinearLayout(context);
		{
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			this.qualityMenu.addView(layout, lp);
		}

		// Column 0 is the row's icon name and column 1 is its label key, which also becomes the
		// row's tag.
		String[][] items = new String[][] {
				{"srec_video_fluency_fl_land", "srec_fluent"},
				{"srec_video_fluency_sd_land", "srec_sd"},
				{"srec_video_fluency_hd_land", "srec_hd"},
				{"srec_video_fluency_or_land", "srec_original_quality"},
		};
		qualityItems = new LinearLayout[items.length];
		// Shared row params give every row full width and 36dp height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(36));
		LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the label take all width left after the icon and its 7dp side margins.
		msgLp.weight = 1;
		int dp7 = GuiUtils.dp(7);
		msgLp.rightMargin = dp7;
		int dp25 = GuiUtils.dp(25);
		for (int i = 0; i < qualityItems.length; i++) {
			qualityItems[i] = new LinearLayout(context);
			// The tag is the label key, which onClick maps to an index: "srec_fluent" to 0,
			// "srec_sd" to 1, "srec_hd" to 2, "srec_original_quality" to 3.
			qualityItems[i].setTag(items[i][1]);
			layout.addView(qualityItems[i], lp);

			View mic = new View(context);
			try {
				int resId = j.a(context, items[i][0]);
				Bitmap bm = b.a(context, resId, dp25);

				LinearLayout.LayoutParams micLp = new LinearLayout.LayoutParams(
						bm.getWidth(), bm.getHeight());
				micLp.gravity = Gravity.CENTER_VERTICAL;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mic.setBackground(new BitmapDrawable(getResources(), bm));
				} else {
					mic.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
				}
				micLp.rightMargin = micLp.leftMargin = dp7;
				// The icon becomes child 0 of the row, which highlightQuality relies on when it
				// swaps the icon.
				qualityItems[i].addView(mic, micLp);
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			TextView tv = new TextView(context);
			tv.setSingleLine();
			tv.setTextColor(0xffffffff);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
			tv.setGravity(Gravity.CENTER);
			try {
				tv.setText(j.b(context, items[i][1]));
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			// The label becomes child 1 of the row, which highlightQuality casts to TextView to
			// recolour.
			qualityItems[i].addView(tv, msgLp);
			qualityItems[i].setOnClickListener(this);
		}
	}

	/**
	 * Share button with id 6, placed just left of the more button with mirrored padding: 23dp on
	 * the left and 10dp on the right.
	 */
	private void addShareButton(View baseLay) {
		this.shareLayout = new LinearLayout(context);
		{
			shareLayout.setId(6);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			lp.addRule(RelativeLayout.LEFT_OF, moreLayout.getId());
			shareLayout.setPadding(GuiUtils.dp(23), 0, GuiUtils.dp(10), 0);
			addOverlayView(shareLayout, lp);
			shareLayout.setOnClickListener(this);
		}

		// This runs only from the constructor, while the field still holds its default null, so
		// the platform lookup happens once per bar.
		if (sharePlatforms == null) {
			try {
				sharePlatforms = c.a();
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
				// INVISIBLE keeps the button's space, so the counters anchored LEFT_OF it don't
				// shift when no platforms are available.
				sharePlatforms = null;
				// there is no share platform.
				shareLayout.setVisibility(View.INVISIBLE);
			}
		}

		View mic = new View(context);
		int dp25 = GuiUtils.dp(25);
		try {
			int resId = j.a(context, "srec_share_online_video");
			Bitmap bm = b.a(context, resId, dp25);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					bm.getWidth(), bm.getHeight());
			lp.gravity = Gravity.CENTER_VERTICAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mic.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				mic.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			shareLayout.addView(mic, lp);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView tv = new TextView(context);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.leftMargin = GuiUtils.dp(8);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
			tv.setText(j.b(context, "srec_share"));
			tv.setTextColor(0xffffffff);
			shareLayout.addView(tv, lp);
		}
	}

	/**
	 * Adds the likes (id 7), comments (id 8) and views (id 9) counters from right to left, each
	 * placed LEFT_OF the one before. Only likes and comments get a click listener, so the views
	 * counter is display only.
	 */
	private void addStatsButtons(View baseLay) {
		this.likeLayout = new LinearLayout(context);
		likeLayout.setId(7);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.LEFT_OF, shareLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			addOverlayView(likeLayout, lp);
			likeLayout.setOnClickListener(this);
		}
		{
			// Kept in a field because bind and a successful like replace its background with the
			// liked or unliked icon.
			this.likeIcon = new View(context);
			int h = GuiUtils.dp(25);
			int rightMargin = GuiUtils.dp(7);
			try {
				int resId = j.a(context, "srec_video_item_likes_land");
				Bitmap bm = b.a(context, resId, h);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.rightMargin = rightMargin;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					likeIcon.setBackground(new BitmapDrawable(getResources(), bm));
				} else {
					likeIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
				}
				likeLayout.addView(likeIcon, lp);
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
		{
			this.likesText = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			likesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
			// Shows "0" until bind supplies the real count.
			likesText.setText("0");
			likesText.setTextColor(0xffffffff);
			likeLayout.addView(likesText, lp);
		}

		this.commentLayout = new LinearLayout(context);
		commentLayout.setId(8);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			// 21dp on both sides separates the comments counter from the likes and views counters.
			lp.leftMargin = lp.rightMargin = GuiUtils.dp(21);
			addOverlayView(commentLayout, lp);
			commentLayout.setOnClickListener(this);
		}
		{
			View mic = new View(context);
			int h = GuiUtils.dp(25);
			int rightMargin = GuiUtils.dp(7);
			try {
				int resId = j.a(context, "srec_video_item_comms_land");
				Bitmap bm = b.a(context, resId, h);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.rightMargin = rightMargin;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mic.setBackground(new BitmapDrawable(getResources(), bm));
				} else {
					mic.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
				}
				commentLayout.addView(mic, lp);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
		{
			this.commentsText = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			commentsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
			commentsText.setText("0");
			commentsText.setTextColor(0xffffffff);
			commentLayout.addView(commentsText, lp);
		}

		this.viewsLayout = new LinearLayout(context);
		viewsLayout.setId(9);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.LEFT_OF, commentLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			addOverlayView(viewsLayout, lp);
		}
		{
			View mic = new View(context);
			int h = GuiUtils.dp(25);
			int rightMargin = GuiUtils.dp(7);
			try {
				int resId = j.a(context, "srec_video_item_views_land");
				Bitmap bm = b.a(context, resId, h);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.rightMargin = rightMargin;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mic.setBackground(new BitmapDrawable(getResources(), bm));
				} else {
					mic.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
				}
				viewsLayout.addView(mic, lp);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
		{
			this.viewsText = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			viewsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
			viewsText.setText("0");
			viewsText.setTextColor(0xffffffff);
			viewsLayout.addView(viewsText, lp);
		}
	}

	/**
	 * App panel with id 10, stretched from the parent's left edge to the views counter. Its width
	 * shrinks as the counters widen, and its single-line name and description are cut off with an
	 * ellipsis when space runs out.
	 */
	private void addInfoPanel(View baseLay) {
		LinearLayout appLay = new LinearLayout(context);
		{
			appLay.setId(10);
			appLay.setPadding(GuiUtils.dp(23), 0, GuiUtils.dp(21), 0);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_TOP, baseLay.getId());
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseLay.getId());
			lp.addRule(RelativeLayout.LEFT_OF, viewsLayout.getId());
			addOverlayView(appLay, lp);
		}
		{
			appIcon = new AsyncImageView(context);
			appIcon.setRound(GuiUtils.dp(6));
			// A fixed 36dp square, which keeps the panel height independent of the icon's source
			// size.
			int iconSize = GuiUtils.dp(36);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			lp.gravity = Gravity.CENTER_VERTICAL;
			appLay.addView(appIcon, lp);
		}
		{
			LinearLayout appInfoLay = new LinearLayout(context);
			appInfoLay.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = GuiUtils.dp(7);
			lp.gravity = Gravity.CENTER_VERTICAL;
			appLay.addView(appInfoLay, lp);

			LinearLayout nameLay = new LinearLayout(context);
			appInfoLay.addView(nameLay, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			{
				appName = new TextView(context);
				appName.setBackgroundColor(0);
				// remove the inner padding
				appName.setPadding(0, 0, 0, 0);
				appName.setGravity(Gravity.LEFT | Gravity.TOP);
				appName.setTextColor(0xffffffff);
				appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
				appName.setEllipsize(TextUtils.TruncateAt.END);
				appName.setSingleLine();
				LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				nameLp.gravity = Gravity.CENTER_VERTICAL;
				nameLay.addView(appName, nameLp);
			}
			{
				ratingBar = new SrecStartProgressBar(context);
				// Five segments over a maximum of 50 means each segment covers 10, which matches
				// bind multiplying the recommend value by 10.
				ratingBar.setSegmentCount(5);
				ratingBar.setMaxProgress(50);
				LinearLayout.LayoutParams ratingLp = new LinearLayout.LayoutParams(GuiUtils.dp(70), GuiUtils.dp(14));
				ratingLp.gravity = Gravity.CENTER_VERTICAL;
				ratingLp.leftMargin = GuiUtils.dp(7);
				nameLay.addView(ratingBar, ratingLp);
			}

			{
				// Lighter grey (0xffdfdfdf) and smaller than the name, sitting on a second line
				// under the name and rating row.
				appDescription = new TextView(context);
				appDescription.setTextColor(0xffdfdfdf);
				appDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
				appDescription.setEllipsize(TextUtils.TruncateAt.END);
				appDescription.setSingleLine();
				LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				appInfoLay.addView(appDescription, descLp);
			}
		}
	}

	/** set the video id, used to report or like the video */
	public void setVideoId(String videoId) {
		// Read when a report or like request is sent, so it should be set before the user can tap
		// those.
		this.videoId = videoId;
	}

	/**
	 * Copies the map's values into the bar and resets the like guard for the new video. A missing
	 * count key shows 0. For example, views 1200 with no "comments" key shows "1200" and "0".
	 */
	public void bind(HashMap<String, Object> videoInfo) {
		this.videoInfo = videoInfo;
		likeRequesting = false;
		viewsText.setText(String.valueOf(videoInfo.containsKey("views") ? videoInfo.get("views") : 0));
		commentsText.setText(String.valueOf(videoInfo.containsKey("comments") ? videoInfo.get("comments") : 0));
		likesText.setText(String.valueOf(videoInfo.containsKey("likes") ? videoInfo.get("likes") : 0));
		// Liked only when the value turns into exactly "true", which covers a Boolean true and the
		// string "true".
		boolean isLiked = "true".equals(String.valueOf(videoInfo.get("liked")));
		String likedIconName = isLiked ? "srec_video_item_likes_liked_land" : "srec_video_item_likes_land";
		int iconResId = j.a(context, likedIconName);
		// Liked counts are drawn in blue (0xff187deb), otherwise in white.
		likesText.setTextColor(isLiked ? 0xff187deb : 0xffffffff);
		likeIcon.setBackgroundResource(iconResId);

		appIcon.a((String)videoInfo.get("appicon"), 0);
		appName.setText((String)videoInfo.get("appname"));
		try {
			// Example: "apprecommend" of 4 gives progress 40 out of 50. A value that fails to
			// convert is logged and leaves the previous progress in place.
			int progress = j.d(String.valueOf(videoInfo.get("apprecommend"))) * 10;
			ratingBar.setProgress(progress);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		appDescription.setText((String)videoInfo.get("appdescription"));
	}

	/**
	 * Checks run in order, and the branch that sends any String-tagged view to sharing must stay
	 * after the specific tag checks, because the more and quality rows also carry String tags. The
	 * like and comment buttons have no tag, so they reach their equality checks below it.
	 */
	@Override
	public void onClick(View v) {
		// A tap outside any menu lands on the overlay and closes every menu.
		if (v.equals(overlay)) {
			hideAllMenus();
		} else if (v.equals(moreLayout)) {
			// The overlay is shown together with the menu, so the next tap outside the menu closes
			// it.
			overlay.setVisibility(View.VISIBLE);
			moreMenu.setVisibility(View.VISIBLE);
			onMenuShown();
		} else if ("srec_report_this_video".equals(v.getTag())) {
			// Sends the report with the current videoId, shows a success toast right away and
			// closes the menus.
			MilaLiaApi.reportVideoWarning(videoId, null);
			int res = j.b(context, "srec_report_success");
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
			hideAllMenus();
		} else if ("srec_video_quality_play".equals(v.getTag())) {
			// Swaps the more menu for the quality menu in the same place. The overlay stays
			// visible, and onMenuShown isn't called again.
			moreMenu.setVisibility(View.INVISIBLE);
			qualityMenu.setVisibility(View.VISIBLE);
		} else if ("srec_fluent".equals(v.getTag())) {
			// Index 0 to 3 follows the quality menu's row order, and the menus close after the
			// subclass handles the choice.
			onQualitySelected(0);
			hideAllMenus();
		} else if ("srec_sd".equals(v.getTag())) {
			onQualitySelected(1);
			hideAllMenus();
		} else if ("srec_hd".equals(v.getTag())) {
			onQualitySelected(2);
			hideAllMenus();
		} else if ("srec_original_quality".equals(v.getTag())) {
			onQualitySelected(3);
			hideAllMenus();
		} else if (v.equals(shareLayout)) {
			// With no platforms, a toast explains why and nothing opens.
			if (sharePlatforms == null || sharePlatforms.length <= 0) {
				int res = j.b(v.getContext(), "srec_there_is_no_share_platform");
				Toast.makeText(v.getContext(), res, Toast.LENGTH_SHORT).show();
				return;
			}

			// The share menu is built on the first tap only and reused after that.
			if (sharePlatformMenu == null) {
				addSharePlatforms(sharePlatforms);
			}
			overlay.setVisibility(View.VISIBLE);
			sharePlatformMenu.setVisibility(View.VISIBLE);
			onMenuShown();
		} else if (v.getTag() != null && v.getTag() instanceof String) {
			// share platform items carry the platform name as tag
			ShareHelper.shareFromMap(v.getTag().toString(), videoInfo, context);
		} else if (v.equals(likeLayout)) {
			// Lowercasing here also accepts values such as "TRUE" as already liked.
			boolean isLiked = "true".equals(String.valueOf(videoInfo.get("liked")).toLowerCase());
			if (!isLiked && !likeRequesting) {
				// Set before the request starts, so taps made while it is in flight skip the
				// request.
				likeRequesting = true;
				UploadResultHandler callback = new UploadResultHandler() {
					@Override
					public void onSuccess(Object param0) {
						try {
							// Stores Boolean true, which String.valueOf turns into "true", so both
							// bind and later taps read the video as liked and send no more
							// requests.
							videoInfo.put("liked", true);
							String likedIconName = "srec_video_item_likes_liked_land";
							int iconResId = j.a(context, likedIconName);
							likeIcon.setBackgroundResource(iconResId);
							likesText.setTextColor(0xff187deb);
							String likeString = likesText.getText().toString();
							// Adds one to the shown count instead of reloading it, so "12" becomes
							// "13".
							int likes = j.d(likeString);
							likesText.setText(String.valueOf(likes + 1));
						} catch(Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
					}

					@Override
					public void onFailure(Throwable t) {
						// A failed like can be tried again.
						likeRequesting = false;
						super.onFailure(t);
					}
				};
				callback.setFailMessage("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, callback);
			}
		} else if (v.equals(commentLayout)) {
			onCommentClick();
		}
	}

	/**
	 * Builds the share menu like the more menu but anchored above the share button, with the
	 * margins mirrored so it reaches 10dp past the button's right edge.
	 */
	private void addSharePlatforms(String[] platforms) {
		sharePlatformMenu = new ScrollView(context);
		{
			int drawableId = j.a(context, "srec_share_video_platforms_back");
			sharePlatformMenu.setBackgroundResource(drawableId);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GuiUtils.dp(90),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_LEFT, shareLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_RIGHT, shareLayout.getId());
			lp.addRule(RelativeLayout.ABOVE, shareLayout.getId());
			lp.topMargin = lp.bottomMargin = GuiUtils.dp(10);
			lp.leftMargin = GuiUtils.dp(2);
			lp.rightMargin = -GuiUtils.dp(10);
			addOverlayView(sharePlatformMenu, lp);
		}

		LinearLayout layout = new LinearLayout(context);
		{
			layout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			sharePlatformMenu.addView(layout, lp);
		}

		sharePlatformItems = new TextView[platforms.length];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(36));
		for (int i = 0; i < sharePlatformItems.length; i++) {
			sharePlatformItems[i] = new TextView(context);
			// The tag keeps the platform name in its original case for sharing, while only the
			// label lookup uses lowercase.
			sharePlatformItems[i].setTag(platforms[i]);
			sharePlatformItems[i].setSingleLine();
			sharePlatformItems[i].setTextColor(0xffffffff);
			sharePlatformItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
			sharePlatformItems[i].setGravity(Gravity.CENTER);

			try {
				// Example: the platform "Email" looks up its label under the key "ssdk_email".
				String platform = platforms[i].toLowerCase();
				sharePlatformItems[i].setText(j.b(context, "ssdk_" + platform));
			} catch(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			layout.addView(sharePlatformItems[i], lp);
			sharePlatformItems[i].setOnClickListener(this);
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, and checks the share menu for null because it exists only
	 * after the first successful share tap.
	 */
	private void hideAllMenus() {
		overlay.setVisibility(View.INVISIBLE);
		moreMenu.setVisibility(View.INVISIBLE);
		qualityMenu.setVisibility(View.INVISIBLE);
		if (sharePlatformMenu != null) {
			sharePlatformMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * True while any menu is open, since every path that opens a menu also shows the overlay.
	 */
	public boolean isOverlayShown() {
		return overlay.getVisibility() == View.VISIBLE;
	}

	/**
	 * GONE removes the row from the menu's layout, so the list shrinks. The index uses the quality
	 * order from 0 to 3.
	 */
	public void hideQualityItem(int index) {
		qualityItems[index].setVisibility(View.GONE);
	}

	/**
	 * Example: highlightQuality(1, 2) gives row 1 its normal icon and white text, and gives row 2
	 * its selected icon and blue text.
	 */
	public void highlightQuality(int index, int newIndex) {
		LinearLayout item = qualityItems[index];
		LinearLayout newItem = qualityItems[newIndex];
		int iconResId = j.a(context, qualityKeys[index][0]);
		int newIconResId = j.a(context, qualityKeys[newIndex][1]);
		item.getChildAt(0).setBackgroundResource(iconResId);
		newItem.getChildAt(0).setBackgroundResource(newIconResId);
		((TextView)item.getChildAt(1)).setTextColor(0xffffffff);
		((TextView)newItem.getChildAt(1)).setTextColor(0xff187deb);
	}

	/**
	 * Called after the more menu or the share menu opens, but not when the quality menu replaces
	 * the more menu.
	 */
	public abstract void onMenuShown();

	/**
	 * Receives 0 for fluent, 1 for SD, 2 for HD and 3 for original. The bar doesn't highlight the
	 * choice itself, so that is left to highlightQuality.
	 */
	public abstract void onQualitySelected(int index);

	/**
	 * Called when the comments counter is tapped.
	 */
	public abstract void onCommentClick();

}
