/*
 * Builds a white vertical card for a details list: a rotating banner gallery, a row with a
 * five-segment rating, download count and size, a description, and a strategy-guides header. All
 * three constructors call initView, which creates every child view once. bind then stores the map
 * and fills the views through bindBanners, bindInfo and bindDescription, in that order. Last, it
 * shows the guides header only if the map's "titles" list has entries. bind can run again on the
 * same instance, so the description helper first undoes the state an earlier bind left behind.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.SrecStartProgressBar;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SrecVideoDetailsPortBodyListItem5 extends LinearLayout {
	/**
	 * Map from the latest bind call; the bind helpers read "banners", "item" and "description"
	 * from it, so bind must set it before calling them.
	 */
	private HashMap<String, Object> data;
	public SrecGallery gallery;
	public SrecStartProgressBar ratingBar;
	public TextView downloadCountView;
	public TextView sizeView;
	public TextView descriptionView;
	public LinearLayout guidesLayout;

	public SrecVideoDetailsPortBodyListItem5(Context context) {
		super(context);
		initView(context);
	}

	public SrecVideoDetailsPortBodyListItem5(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public SrecVideoDetailsPortBodyListItem5(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		gallery = new SrecGallery(context);
		// The gallery's pixel size depends on orientation: landscape uses the full screenWidth at
		// a 375:160 shape, while portrait subtracts a 10dp margin and uses the flatter 636:160
		// shape.
		int curScreenOrientation = context.getResources().getConfiguration().orientation;
		int screenWidth = j.d(context);
		int gw;
		if (curScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			gw = screenWidth;
			// Integer math truncates, e.g. gw 1080 gives gh = 172800 / 375 = 460.
			int gh = gw * 160 / 375;
			LinearLayout.LayoutParams lpGallery = new LinearLayout.LayoutParams(gw, gh);
			int pd2 = GuiUtils.dp(5);
			lpGallery.bottomMargin = pd2;
			lpGallery.topMargin = pd2;
			lpGallery.gravity = Gravity.CENTER_HORIZONTAL;
			addView(gallery, lpGallery);
		}
		else {
			int pd2 = GuiUtils.dp(10);
			gw = screenWidth - pd2;
			// For example, gw 1050 gives gh = 168000 / 636 = 264 after truncation.
			int gh = gw * 160 / 636;
			LinearLayout.LayoutParams lpGallery = new LinearLayout.LayoutParams(gw, gh);
			// pd2 first served as the 10dp width reduction and is now reused for the 5dp vertical
			// margins.
			pd2 = GuiUtils.dp(5);
			lpGallery.bottomMargin = pd2;
			lpGallery.topMargin = pd2;
			lpGallery.gravity = Gravity.CENTER_HORIZONTAL;
			addView(gallery, lpGallery);
		}

		LinearLayout infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int pd3 = GuiUtils.dp(5);
		lpLayout.bottomMargin = pd3;
		lpLayout.topMargin = pd3;
		addView(infoLayout, lpLayout);
		TextView tv = new TextView(context);
		tv.setText(j.b(context, "srec_game_starrs"));
		tv.setTextColor(0xff9e9e9e);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		int pd = GuiUtils.dp(10);
		lpTextView.leftMargin = pd;
		infoLayout.addView(tv, lpTextView);
		ratingBar = new SrecStartProgressBar(context);
		// Five segments over a maximum of 50 puts ten progress units in each segment, which
		// matches the recommend * 10 scaling in bindInfo.
		ratingBar.setSegmentCount(5);
		ratingBar.setMaxProgress(50);
		LinearLayout.LayoutParams lpStatus = new LinearLayout.LayoutParams(GuiUtils.dp(70), GuiUtils.dp(14));
		lpStatus.gravity = Gravity.CENTER_VERTICAL;
		lpStatus.topMargin = GuiUtils.dp(1);
		lpStatus.rightMargin = pd;
		infoLayout.addView(ratingBar, lpStatus);
		tv = new TextView(context);
		tv.setText(j.b(context, "srec_downloads"));
		tv.setTextColor(0xff9e9e9e);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		infoLayout.addView(tv, lpTextView);
		downloadCountView = new TextView(context);
		downloadCountView.setTextColor(0xff9e9e9e);
		downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives the download count the row's leftover width, which pushes sizeView to the
		// right end.
		lpTextView.weight = 1.0f;
		infoLayout.addView(downloadCountView, lpTextView);
		sizeView = new TextView(context);
		sizeView.setTextColor(0xff9e9e9e);
		sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		lpTextView.rightMargin = pd;
		lpTextView.leftMargin = pd;
		infoLayout.addView(sizeView, lpTextView);

		descriptionView = new TextView(context);
		descriptionView.setTextColor(0xff2f2f2f);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLayout.gravity = Gravity.CENTER_HORIZONTAL;
		lpLayout.setMargins(pd3, pd3, pd3, pd3);
		addView(descriptionView, lpLayout);

		// Holds only a header and a divider; bind hides the whole block when "titles" is missing
		// or empty.
		guidesLayout = new LinearLayout(context);
		guidesLayout.setOrientation(VERTICAL);
		lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLayout.topMargin = pd3;
		addView(guidesLayout, lpLayout);
		tv = new TextView(context);
		tv.setText(j.b(context, "srec_strategy_guides"));
		tv.setTextColor(0xff666666);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.gravity = Gravity.CENTER_VERTICAL;
		lpTextView.rightMargin = pd;
		lpTextView.leftMargin = pd;
		guidesLayout.addView(tv, lpTextView);
		View dividerView = new View(context);
		dividerView.setBackgroundColor(0xffcccccc);
		lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1));
		guidesLayout.addView(dividerView, lpLayout);
	}

	public void bind(HashMap<String, Object> data) {
		this.data = data;
		bindBanners();
		bindInfo();
		bindDescription();
		// Unchecked cast: a "titles" value of any other type throws ClassCastException here.
		ArrayList<HashMap<String, Object>> guides = (ArrayList<HashMap<String, Object>>) data.get("titles");
		guidesLayout.setVisibility((guides != null && guides.size() > 0) ? VISIBLE : GONE);
	}

	private void bindBanners() {
		final ArrayList<HashMap<String, Object>> banners = (ArrayList<HashMap<String, Object>>) data.get("banners");
		if (banners != null && banners.size() > 0) {
			// A single banner is duplicated so the gallery has two items to flip between; the list
			// inside the caller's map is changed in place and keeps both entries afterwards.
			if (banners.size() == 1) {
				banners.addAll(banners);
			}
			gallery.setVisibility(VISIBLE);
			gallery.setFlipInterval(3000);
			// Each banner image takes the exact pixel width and height given to the gallery in
			// initView, so images fill the gallery frame.
			final FrameLayout.LayoutParams lpImageView = new FrameLayout.LayoutParams(gallery.getLayoutParams().width, gallery.getLayoutParams().height);
			gallery.setGalleryAdapter(new SrecGallery.GalleryAdapter(gallery) {
				public HashMap<String, Object> banner(int position) {
					return banners.get(position);
				}

				public int getCount() {
					return banners.size();
				}

				public long getItemId(int position) {
					return position;
				}

				public Object getItem(int position) {
					return banner(position);
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled AsyncImageView handed back as convertView is reused, and a new
					// one is created only when convertView is null.
					if (convertView == null) {
						AsyncImageView iv = new AsyncImageView(SrecVideoDetailsPortBodyListItem5.this.getContext());
						iv.setScaleToCropCenter(true);
						iv.setLayoutParams(lpImageView);
						convertView = iv;
					}
					HashMap<String, Object> banner = banner(position);
					AsyncImageView iv = (AsyncImageView) convertView;
					// Stores the banner map as the tag so onItemClick can recover the clicked
					// banner's url.
					iv.setTag(banner);
					String imageUrl = (String) banner.get("image");
					// The URL is cut just after the last known image extension, dropping anything
					// that follows, e.g. "x/a.jpg?w=1" becomes "x/a.jpg". Extensions are tried in
					// the order .jpg, .jpeg, .png, .gif, and a match at index 0 is ignored because
					// dot must be above zero. A URL with none of them yields null, and an empty or
					// null URL passes through unchanged.
					String smallImageUrl = imageUrl;
					if (!TextUtils.isEmpty(imageUrl)) {
						int dot = imageUrl.lastIndexOf(".jpg");
						if (dot > 0) {
							smallImageUrl = imageUrl.substring(0, dot) + ".jpg";
						}
						else {
							dot = imageUrl.lastIndexOf(".jpeg");
							if (dot > 0) {
								smallImageUrl = imageUrl.substring(0, dot) + ".jpeg";
							}
							else {
								dot = imageUrl.lastIndexOf(".png");
								if (dot > 0) {
									smallImageUrl = imageUrl.substring(0, dot) + ".png";
								}
								else {
									dot = imageUrl.lastIndexOf(".gif");
									if (dot > 0) {
										smallImageUrl = imageUrl.substring(0, dot) + ".gif";
									}
									else {
										smallImageUrl = null;
									}
								}
							}
						}
					}
					iv.a(smallImageUrl, 0);
					return convertView;
				}

				@Override
				public void onItemClick(View view) {
					try {
						// Any failure is caught and logged instead of escaping the click handler,
						// e.g. a missing url, a tag that is not a map, or no activity for the
						// intent.
						HashMap<String, Object> banner = (HashMap<String, Object>) view.getTag();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse((String) banner.get("url")));
						view.getContext().startActivity(i);
					}
					catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
			});
		}
		else {
			// Hides the gallery when "banners" is absent or empty; any adapter set by an earlier
			// bind is left in place.
			gallery.setVisibility(GONE);
		}
	}

	private void bindInfo() {
		// Requires an "item" map with an Integer "downloads" plus "recommend" and "size" whose
		// text parses as numbers; a missing item or any other value throws.
		HashMap<String, Object> item = (HashMap<String, Object>) data.get("item");
		int downloads = (Integer) item.get("downloads");
		double recommend = Double.parseDouble(String.valueOf(item.get("recommend")));
		// For example, recommend 3.5 gives status 35 of 50, filling three and a half segments; the
		// cast truncates toward zero.
		int status = (int) (recommend * 10);
		long size = Long.parseLong(String.valueOf(item.get("size")));
		ratingBar.setProgress(status);
		downloadCountView.setText(String.valueOf(downloads));
		// size is read as kilobytes. Below 1024 it is shown as is; otherwise it is shown in
		// megabytes with one truncated decimal, e.g. 2560 gives 2 and 512 * 10 / 1024 = 5, so "2.5
		// MB".
		if (size < 1024) {
			sizeView.setText(size + " KB");
		}
		else {
			sizeView.setText((size / 1024) + "." + (size % 1024 * 10 / 1024) + " MB");
		}
	}

	private void bindDescription() {
		// Resets max lines, drawable and click listener first, so a view collapsed by an earlier
		// bind starts fully expanded for the new text.
		descriptionView.setMaxLines(Integer.MAX_VALUE);
		descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		descriptionView.setOnClickListener(null);
		String description = (String) data.get("description");
		descriptionView.setText(description);
		// getLineCount is only meaningful after layout, so the check is posted to run once the new
		// text has been laid out.
		descriptionView.post(new Runnable() {
			public void run() {
				if (descriptionView.getLineCount() > 5) {
					descriptionView.setMaxLines(5);
					int drawableId = j.a(getContext(), "srec_show_more");
					descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
					// The tag holds the toggle state: false while limited to five lines and true
					// once expanded, and each click flips it.
					descriptionView.setTag(false);
					descriptionView.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							boolean collapsed = (Boolean) view.getTag();
							if (collapsed) {
								descriptionView.setMaxLines(5);
								int drawableId = j.a(getContext(), "srec_show_more");
								descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
							}
							else {
								descriptionView.setMaxLines(Integer.MAX_VALUE);
								int drawableId = j.a(getContext(), "srec_show_less");
								descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
							}
							view.setTag(!collapsed);
						}
					});
				}
			}
		});
	}

}
