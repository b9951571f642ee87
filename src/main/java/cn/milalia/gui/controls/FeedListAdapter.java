/*
 * Feeds a pull-to-refresh list of videos in which row 0 hosts an auto-flipping banner gallery, the
 * following rows show feed items loaded 20 per page, and a trailing row asks for the next page
 * while the server total exceeds what is loaded. Refreshing or changing category resets pageIndex
 * and total, and loadFeed keeps a response only when it matches the current page and category,
 * replacing items on page 0 and appending otherwise. Touches and pulls over the gallery are left
 * to it, so refresh is allowed only once the pull reported through updatePullState passes the
 * gallery's bottom. Clicks on a row open a user page or video detail or send a like, and a change
 * reported back by those pages goes through onItemChanged.
 */
package cn.milalia.gui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.gui.page.SharePage;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.gui.account2.VideoDetailActivity;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.ScrollableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FeedListAdapter extends com.mob.tools.gui.g implements OnClickListener {
	private Context context;
	/**
	 * Next page to request: one past the page of the last accepted response, and 0 again after a
	 * refresh or a category change.
	 */
	private int pageIndex;
	/**
	 * Item count reported by the server; while it is larger than items.size(), e() adds a
	 * load-more row.
	 */
	private int total;
	private int posterHeight;
	private int avatarRadius;
	private int posterWidth;
	private int compactPosterHeight;
	private int category;
	/** 1 binds items with the large layout, any other value with the compact one */
	private int layoutStyle;
	private SrecPullToRefreshHeader refreshHeader;
	private SrecGallery gallery;
	/**
	 * Written by updatePullState and read by j(), so the list may refresh only while the pull
	 * reaches below the gallery.
	 */
	private boolean pullBeyondGallery;
	private int padding;
	/**
	 * While true, onItemShown sends no slide-shown reports; suspendReports sets it and
	 * startGallery clears it.
	 */
	private boolean reportsSuspended;
	/**
	 * Must be set before rows bind: loadBanners calls callback.A() when the gallery is first
	 * created, and avatar and cover clicks cast it to UploadPage.
	 */
	private a_2 callback;
	/**
	 * Loaded feed entries; entry i is shown at list position i + 1 because position 0 holds the
	 * gallery.
	 */
	private ArrayList<HashMap<String, Object>> items;
	/** Videos whose like request is still out, so a second tap sends no second like. */
	private final HashSet<String> liking = new HashSet<String>();
	
	public FeedListAdapter(PullToRequestView refreshView) {
		super(refreshView);
		
		context = refreshView.getContext();
		layoutStyle = PageController.getMode();
		a(new ColorDrawable());
		h(GuiUtils.dp(8));
		items = new ArrayList<HashMap<String,Object>>();
		
		posterHeight = GuiUtils.dp(202);
		avatarRadius = GuiUtils.dp(7);
		posterWidth = GuiUtils.dp(188);
		compactPosterHeight = GuiUtils.dp(113);
		padding = GuiUtils.dp(5);
		q().setPadding(0, 0, 0, padding);
	}
	
	public void setCallback(a_2 callback) {
		this.callback = callback;
	}
	
	public void setCategory(int category) {
		// Only a real change resets paging, so setting the same category again keeps the loaded
		// pages and the next page index.
		if (this.category != category) {
			this.category = category;
			pageIndex = 0;
			total = 0;
		}
	}
	
	// start 2 initialize listView
	@Override
	protected ScrollableListView a(Context context) {
		return new ScrollableListView(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// if the listview is at the first item, and y < border
				// of the gallery, then return false
				int position = getFirstVisiblePosition();
				// Not intercepting lets a touch above the gallery's bottom edge reach the gallery,
				// so its swipes are not taken over by list scrolling or pulling.
				if (position == 0 && gallery != null) {
					float lim = ev.getY();
					if (lim < gallery.getBottom()) {
						return false;
					}
				}
				return super.onInterceptTouchEvent(ev);
			}
		};
	}
	
	public void updatePullState(float totalY) {
		if (gallery != null) {
			// Example: with the gallery bottom at 300 px, a pull of 250 keeps refresh off and a
			// pull of 320 turns it on.
			pullBeyondGallery = totalY > gallery.getBottom();
		} else {
			pullBeyondGallery = false;
		}
	}
	
	public void startGallery() {
		if (gallery != null) {
			gallery.startAutoFlip();
		}
		// Resuming the gallery also turns slide-shown reports back on after suspendReports.
		reportsSuspended = false;
	}
	
	public void stopGallery() {
		if (gallery != null) {
			gallery.stopAutoFlip();
		}
	}
	
	public void suspendReports() {
		reportsSuspended = true;
	}
	
	@Override
	public View a() {
		refreshHeader = new SrecPullToRefreshHeader(context);
		return refreshHeader;
	}
	
	@Override
	public View b() {
		return new View(context);
	}
	
	@Override
	public boolean j() {
		// Both the gallery condition and the base class check must hold.
		return pullBeyondGallery && super.j();
	}

	@Override
	public void a(int amount) {
		// refreshHeader is created in a(), and this method, c() and d() use it without a null
		// check.
		refreshHeader.setPullProgress(amount);
	}
	
	@Override
	public void c() {
		refreshHeader.showRefreshing();
		
		// With pageIndex back at 0, loadFeed's response replaces items instead of appending, and
		// responses still out for later pages are dropped.
		pageIndex = 0;
		total = 0;
		loadFeed();
	}
	
	@Override
	public void d() {
		refreshHeader.finishRefreshing();
	}
	// end of listView initialization
	
	// start 2 feed item operations
	@Override
	public Object c(int arg0) {
		return getFeedItem(arg0);
	}
	
	@Override
	public long b(int arg0) {
		return arg0;
	}
	
	public HashMap<String, Object> getFeedItem(int position) {
		// Subtracts 1 for the gallery row, so only positions 1 to items.size() are valid here.
		return items.get(position - 1);
	}
	
	@Override
	public int e() {
		int count = items == null ? 0 : items.size();
		// the first item holds the place of gallery, and the last item of more action
		if (total > count) {
			// if have more pages to load, then it will increase 1
			count++;
		}
		// Example: 20 items with total 45 give 22 rows (gallery, 20 items, load-more); with total
		// 20 they give 21 rows and no load-more row.
		count++;
		return count;
	}

	@Override
	public int d(int position) {
		if (position == 0) {
			return 0;
		} else if (position > items.size()) {
			return 2;
		} else {
			return 1;
		}
	}
	
	@Override
	public int f() {
		// Matches the three values 0, 1 and 2 that d() returns.
		return 3;
	}
	
	@Override
	public View a(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		switch (d(position)) {
		case 0: {
			view = createGalleryView(convertView, parent);
		} break;
		
		case 1: {
			view = createVideoItemView(position, convertView, parent);
		} break;
		
		case 2: {
			view = createLoadMoreView(convertView, parent);
		} break;
		}
		return view;
	}

	private View createGalleryView(View convertView, ViewGroup parent) {
		// The gallery and its banner request are made only when no recycled view is given; a
		// recycled gallery keeps its banners, and the gallery field points to the last one
		// created.
		if (convertView == null) {
			gallery = new SrecGallery(context);
			convertView = gallery;
			if (layoutStyle == 2) {
				// there is padding around the gallery, which is excluded at bottom
				gallery.setPadding(padding, padding, padding, 0);
			}
			loadBanners();
		}
		return convertView;
	}
	
	private void loadBanners() {
        // load slides
        UploadResultHandler h = new UploadResultHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object obj) {
				// show slides
				final ArrayList<HashMap<String, Object>> banners = (ArrayList<HashMap<String, Object>>) obj;
				// A null or empty banner list leaves the gallery without an adapter.
				if (banners != null && banners.size() > 0) {
					if (banners.size() == 1) {
						// in order to let the gallery slide, duplicate it
						banners.addAll(banners);
					}
					int width, height;
					// Example: a 1080 px wide gallery gives 1080 * 360 / 640 = 607 px height when
					// A() is 1; otherwise a 960 px content width gives 320 px plus 5dp.
					if (callback.A() == 1) {
						width = gallery.getWidth();
						height = width * 360 / 640;
					} else {
						width = gallery.getWidth() - GuiUtils.dp(10);
						height = width * 320 / 960 + GuiUtils.dp(5);
					}
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
					gallery.setFlipInterval(3000);
					gallery.setGalleryAdapter(new SrecGallery.GalleryAdapter(gallery) {
						@Override
						public Object getItem(int position) {
							return getBanner(position);
						}

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View view = convertView;
							if (view == null) {
								// Every banner image view shares the one params object sized
								// above.
								view = new AsyncImageView(FeedListAdapter.this.k());

								// customize the layout
								((AsyncImageView) view).setScaleToCropCenter(true);
								view.setLayoutParams(params);
							}

							// update views
							HashMap<String, Object> bannerMap = getBanner(position);
							// The banner map is kept as the tag so onItemClick and onItemShown can
							// read its url and bannerid.
							view.setTag(bannerMap);
							((AsyncImageView) view).a((String) bannerMap.get("img"), 0);

							return view;
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@SuppressWarnings({ "unchecked" })
						public HashMap<String, Object> getBanner(int position) {
							return banners.get(position);
						}

						@Override
						public int getCount() {
							return banners.size();
						}

						@Override
						public void onItemClick(View view) {
							// Any failure, such as a missing url or no activity able to open it,
							// is logged; since the report follows startActivity, a failed launch
							// sends no click report.
							try {
								HashMap<String, Object> banner = (HashMap<String, Object>) view.getTag();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse((String) banner.get("url")));
								view.getContext().startActivity(i);

								// report slide clicked
								MilaLiaApi.reportSlideClicked((String) banner.get("bannerid"), null);
							} catch (Throwable t) {
								MilaLiaProvider.getShared().logError(t);
							}
						}

						@Override
						public void onItemShown(View view) {
							try {
								HashMap<String, Object> banner = (HashMap<String, Object>) view.getTag();
								final String bannerid = (String) banner.get("bannerid");
								if (!reportsSuspended) {
									MilaLiaApi.reportSlideShown(bannerid, null);
								}
							} catch (Throwable t) {
								MilaLiaProvider.getShared().logError(t);
							}
						}

					});
				}
			}
		};
		// Slide sizes are computed later in the handler from gallery.getWidth(), so they use the
		// gallery's width at the moment the response arrives.
		int showInPort = callback.A() == 1 ? 1 : 2;
        MilaLiaApi.getSlides(showInPort, h);
	}

	private View createVideoItemView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// creates a new item port
			view = new SrecVideoListItemPort(context);
		}
		// layoutStyle is read once from PageController in the constructor, so all item views of
		// this adapter use the same layout.
		if (layoutStyle == 1) {
			bindLargeItem(position, (SrecVideoListItemPort) view, parent);
		} else {
			bindCompactItem(position, (SrecVideoListItemPort) view, parent);
		}
		return view;
	}

	private void bindLargeItem(int position, SrecVideoListItemPort port, ViewGroup parent) {
		final HashMap<String, Object> item = getFeedItem(position);
		// The root holds the item map while child views hold the port, which is how onClick finds
		// both from any clicked view.
		port.setTag(item);

		port.avatar.setRound(avatarRadius);
		int id = j.a(context, "srec_default_user_icon");
		port.avatar.a((String) item.get("avatar"), id);
		port.avatar.setTag(port);
		port.avatar.setOnClickListener(this);
		port.nickname.setText((String) item.get("nickname"));
		
		long createAt = (Long) item.get("createat");
		port.subtitle.setText(MilaLiaApi.formatTimeAgo(createAt));

		// load video screenshot
		id = j.a(context, "srec_dialog_bg");
		// Large covers take j.d(context) as width at the fixed 202dp height.
		port.cover.getLayoutParams().width = j.d(context);
		port.cover.getLayoutParams().height = posterHeight;
		port.cover.setScaleToCropCenter(true);
		port.cover.a((String) item.get("poster"), id);
		port.cover.setTag(port);
		port.cover.setOnClickListener(this);

		// video duration
		int length = (Integer) item.get("length");
		port.duration.setText(MilaLiaApi.formatTime(length));

		// video title
		port.title.setText((String) item.get("title"));

		// like layout
		boolean liked = "true".equals(String.valueOf(item.get("liked")).toLowerCase());
		id = j.a(context, liked ? "srec_like_liked_back" : "srec_like_back");
		port.likeLayout.setBackgroundResource(id);
		// The listener is added only for unliked items; onClick also checks the liked flag again
		// before sending.
		if (!liked) {
			port.likeLayout.setOnClickListener(this);
		}
		port.likeLayout.setTag(port);
		id = j.a(context, liked ? "srec_like" : "srec_dislike");
		port.dislikeIcon.setBackgroundResource(id);
		port.likeCount.setText(String.valueOf(item.get("likes")));
		// White text on the liked background, grey otherwise.
		port.likeCount.setTextColor(liked ? 0xFFffffff : 0xFFBAC0C3);

		// additional info
		port.commentCount.setText(String.valueOf(item.get("comments")));
		port.playCount.setText(String.valueOf(item.get("views")));

		// other hidden views
		port.okIcon.setVisibility(View.INVISIBLE);
	}

	private void bindCompactItem(int position, SrecVideoListItemPort port, ViewGroup parent) {
		final HashMap<String, Object> item = getFeedItem(position);
		port.setTag(item);
		// Unlike the large layout, the whole compact row is clickable and opens the video detail.
		port.setOnClickListener(this);
		
		port.avatar.setRound(avatarRadius);
		
		int id = j.a(context, "srec_default_user_icon");
		port.avatar.a((String) item.get("avatar"), id);
		port.avatar.setTag(port);
		port.avatar.setOnClickListener(this);

		long createAt = (Long) item.get("createat");
		port.subtitle.setText(MilaLiaApi.formatTimeAgo(createAt));

		// load video screenshot
		id = j.a(context, "srec_dialog_bg");
		port.cover.getLayoutParams().width = posterWidth;
		port.cover.getLayoutParams().height = compactPosterHeight;
		port.cover.setScaleToCropCenter(true);
		port.cover.setRound(padding, 0, 0, padding);
		port.cover.a((String) item.get("poster"), id);
		port.cover.setTag(port);
		port.cover.setOnClickListener(this);

		// video duration
		int length = (Integer) item.get("length");
		port.duration.setText(MilaLiaApi.formatTime(length));

		// video title
		port.title.setText((String) item.get("title"));

		// additional info
		port.likeCount.setText(String.valueOf(item.get("likes")));
		port.commentCount.setText(String.valueOf(item.get("comments")));
		port.playCount.setText(String.valueOf(item.get("views")));
	}
	
	private View createLoadMoreView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// creates a new load more view
			TextView tv = new TextView(context);
			view = tv;
			tv.setGravity(Gravity.CENTER);
			// Its tag is never set, which is how onClick tells the load-more row from item views.
			tv.setOnClickListener(this);
		}
		
		// udpate text hint
		TextView tv = (TextView) view;
		// When nothing is left to load, the row shows empty text with no minimum height.
		if (total <= items.size()) {
			tv.setText("");
			tv.setMinHeight(0);
		} else {
			tv.setText(j.b(context, "srec_click_for_next_page"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
			tv.setMinHeight(GuiUtils.dp(48));
		}
		return view;
	}
	// end of feed item operations

	// start 2 operation events
	@Override
	public void onClick(View v) {
		// Item roots carry the item map as tag, child views carry their port, and the load-more
		// view has no tag.
		Object tag = v.getTag();
		if (tag == null) {
			// on clicked load more button
			loadFeed();
		} else {
			SrecVideoListItemPort view;
			HashMap<String, Object> item;
			if (v instanceof SrecVideoListItemPort) {
				view = (SrecVideoListItemPort) v;
				item = (HashMap<String, Object>) tag;
			} else {
				// For child views the tag is the port, whose own tag is the item map.
				view = (SrecVideoListItemPort) tag;
				item = (HashMap<String, Object>) view.getTag();
			}
			
			if (v.equals(view.avatar)) {
				// on avatar clicked
				String userId = (String) item.get("userid");
				final SharePage sharePage = new SharePage();
				// callback is cast to UploadPage here and for covers, so it must be one when these
				// views are clicked.
				sharePage.setBackground(((UploadPage) callback).getBackground());
				sharePage.setTitle(userId);
				sharePage.a(context, null, new a_2() {
					@Override
					public void a(HashMap<String, Object> res) {
						onItemChanged(res);
					}
				});
			} else if (v.equals(view) || v.equals(view.cover)) {
				// on item clicked or on cover clicked
				String videoId = (String) item.get("id");
				if (!TextUtils.isEmpty(videoId)) {
					final VideoDetailActivity vdp = new VideoDetailActivity();
					vdp.setBackground(((UploadPage) callback).getBackground());
					vdp.setVideoId(videoId);
					vdp.a(context, null, new a_2() {
						@Override
						public void a(HashMap<String, Object> res) {
							onItemChanged(res);
						}
					});
				}
			} else if (v.equals(view.likeLayout)) {
				// on like button clicked
				boolean liked = "true".equals(String.valueOf(item.get("liked")).toLowerCase());
				if (!liked) {
					// submits the like event to the server
					final String videoId = (String) item.get("id");
					// liking.add returns false for a video already pending, so rapid taps send one
					// request; after success the id stays in the set while the item is marked
					// liked.
					if (!TextUtils.isEmpty(videoId) && liking.add(videoId)) {
						final HashMap<String, Object> itemMap = item;
						UploadResultHandler h = new UploadResultHandler() {
							@Override
							public void onSuccess(Object object) {
								// update UI, like count increased 1, color changed to white 
								itemMap.put("liked", true);
								try {
									// If j.d throws, the old count stays while liked has already
									// been set to true.
									int count = j.d(String.valueOf(itemMap.get("likes")));
									count++;
									itemMap.put("likes", count);
								} catch (Throwable t) {
									MilaLiaProvider.getShared().logError(t);
								}
								FeedListAdapter.this.m();
							}

							@Override
							public void onFailure(Throwable t) {
								// A failed like can be tried again.
								liking.remove(videoId);
								super.onFailure(t);
							}
						};
						h.setFailMessage("srec_operation_failed");
						MilaLiaApi.likeVideo(videoId, h);
					}
				}
			}
		}
	}
	// end of operation events
	
	// start 2 operation implements
	private void loadFeed() {
		// The category is captured at request time so a response for a category left since then is
		// dropped.
		final int requestCategory = category;
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object obj) {
				HashMap<String, Object> res = (HashMap<String, Object>) obj;
				int actualPageIndex = (Integer) res.get("pageindex");
				// Responses whose page does not match pageIndex change nothing; for example, two
				// taps on load-more for page 3 send two requests, the first accepted one moves
				// pageIndex to 4, and the second is ignored.
				if (actualPageIndex == pageIndex && requestCategory == category) {
					if (actualPageIndex == 0) {
						items.clear();
					}
					// Example: accepting page 2 sets pageIndex to 3 for the next load-more.
					pageIndex = actualPageIndex + 1;
					total = (Integer) res.get("total");
					
					final ArrayList<HashMap<String, Object>> items2add = (ArrayList<HashMap<String,Object>>) res.get("list");
					// A response without a list still updates paging and total but adds no rows.
					final ArrayList<HashMap<String, Object>> newItems = items2add == null?
							new ArrayList<HashMap<String, Object>>() : items2add;
					items.addAll(newItems);
					FeedListAdapter.this.m();
				}
				// the refresh ends after success as well (the handler calls onFinish only on failure)
				onFinish();
			}
			
			@Override
			public void onFinish() {
				FeedListAdapter.this.l().e();
			}
		};
		// Requests pages of 20 items for the current category.
		MilaLiaApi.getAppVideos(null, pageIndex, 20, category, h);
	}
	
	private void onItemChanged(HashMap<String, Object> res) {
		boolean changed = false;
		if (res != null) {
			Object val = res.get("changed");
			// Only a changed entry equal to the string "true" counts; a null result or any other
			// value does nothing.
			changed = "true".equals(val);
		}
		if (changed) {
			l().a(true);
		}
	}
	// end of operation implements
}
