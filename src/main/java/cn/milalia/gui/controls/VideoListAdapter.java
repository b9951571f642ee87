/*
 * Backs a pull-to-refresh list of a game's videos. Position 0 is a game info row with a download
 * button, positions 1 to n are video rows bound from the maps in items, and a last footer row asks
 * for the next page while the reported total exceeds what is loaded. A refresh resets pageIndex
 * and totalCount and requests page 0. Each accepted reply clears items on page 0, appends its list
 * and advances pageIndex. Video row taps go through one listener that uses view tags to find the
 * row and its map, and setGameInfo supplies the userId and download URL used by requests.
 */
package cn.milalia.gui.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.milalia.biz.InstallManager;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.account2.VideoDetailActivity;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecGameInfoPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.gui.page.ShareEditPage;
import cn.milalia.gui.page.SharePage;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoListAdapter extends g {
	private Context context;
	private View.OnClickListener gameClickListener;
	private View.OnClickListener videoClickListener;
	private View.OnClickListener loadMoreClickListener;
	private a_2 listener;
	private SrecPullToRefreshHeader header;
	private ArrayList<HashMap<String, Object>> items;
	/** Videos whose like request is still out, so a second tap sends no second like. */
	private final HashSet<String> liking = new HashSet<String>();
	private String userId;
	private String gameName;
	private String iconUrl;
	private String downloadUrl;
	/**
	 * Total reported by the last accepted reply; e() and the footer compare it with items.size()
	 * to decide whether more pages remain.
	 */
	private int totalCount;
	/**
	 * Index of the next page to request, and the only page whose reply loadNextPage accepts.
	 */
	private int pageIndex;
	private int posterHeight;
	private int avatarRadius;
	private int itemPadding;
	private int iconRadius;
	private int iconSize;

	public VideoListAdapter(PullToRequestView parent) {
		super(parent);
		context = parent.getContext();
		items = new ArrayList<HashMap<String,Object>>();
		posterHeight = GuiUtils.dp(202);
		avatarRadius = GuiUtils.dp(7);
		itemPadding = GuiUtils.dp(5);
		iconRadius = GuiUtils.dp(40);
		iconSize = GuiUtils.dp(80);

		a(new ColorDrawable());
		h(GuiUtils.dp(8));
		q().setPadding(0, 0, 0, itemPadding);

		gameClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				onDownloadClick(v);
			}
		};

		videoClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				onItemClick(v);
			}
		};

		loadMoreClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				onLoadMoreClick(v);
			}
		};
	}

	/**
	 * Ignores which view was tapped and always downloads the URL from setGameInfo, so until
	 * setGameInfo runs downloadUrl is still null.
	 */
	private void onDownloadClick(View v) {
		InstallManager im = InstallManager.getInstance();
		UploadResultHandler urh = new UploadResultHandler();
		urh.setFailMessage("srec_operation_failed");
		im.download(downloadUrl, urh);
	}

	@SuppressWarnings("unchecked")
	private void onItemClick(View v) {
		final SrecVideoListItemPort item;
		final HashMap<String, Object> hashMap;
		// Avatar, cover and like area carry their row as the tag, while the row itself carries its
		// data map; both cases resolve to the row and its map here, and any other view would fail
		// the cast to SrecVideoListItemPort.
		Object obj = v.getTag();
		if (obj instanceof SrecVideoListItemPort) {
			item = (SrecVideoListItemPort) obj;
			hashMap = (HashMap<String, Object>) item.getTag();
		} else {
			item = (SrecVideoListItemPort) v;
			hashMap = (HashMap<String, Object>) obj;
		}

		if (v.equals(item.avatar)) {
			String userId = (String) hashMap.get("userid");
			// Tapping one's own avatar does nothing; another user's id opens a SharePage titled
			// with that id, and listener must be a ShareEditPage here and in the cover branch
			// because its background is read through a cast.
			if (userId != null && !userId.equals(SessionStore.getInstance().getUserId())) {
				SharePage page = new SharePage();
				page.setBackground(((ShareEditPage) listener).getBackground());
				page.setTitle(userId);
				page.show(context, null, new a_2() {
					public void a(HashMap<String, Object> resultMap) {
						onResultChanged(resultMap);
					}
				});
			}
		} else if (v.equals(item) || v.equals(item.cover)) {
			String videoId = (String) hashMap.get("id");
			if (!TextUtils.isEmpty(videoId)) {
				VideoDetailActivity page = new VideoDetailActivity();
				page.setBackground(((ShareEditPage) listener).getBackground());
				page.setVideoId(videoId);
				page.show(context, null, new a_2() {
					public void a(HashMap<String, Object> resultMap) {
						onResultChanged(resultMap);
					}
				});
			}
		} else if (v.equals(item.likeLayout)) {
			final String videoId = (String) hashMap.get("id");
			// Rows already liked have no like listener (see bindVideoItem), so this branch is only
			// reached for videos not yet marked liked; after a success the id stays in liking, so
			// no further like request is sent for that video.
			if (!TextUtils.isEmpty(videoId) && liking.add(videoId)) {
				UploadResultHandler urh = new UploadResultHandler() {
					@Override
					public void onSuccess(Object arg0) {
						// The new count is the video's own count plus one; the row may show another
						// video by now. If reading it fails, the error is reported but "liked" stays
						// set.
						hashMap.put("liked", true);
						try {
							// String.valueOf lets either a number or text reach j.d, so an Integer
							// and a String count are handled alike.
							String countStr = String.valueOf(hashMap.get("likes"));
							int count = j.d(countStr);
							hashMap.put("likes", count + 1);
						} catch (Throwable t) {
							MilaLiaProvider.getShared().error(t);
						}
						VideoListAdapter.this.m();
					}

					@Override
					public void onFailure(Throwable t) {
						// A failed like can be tried again.
						liking.remove(videoId);
						super.onFailure(t);
					}
				};
				urh.setFailMessage("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, urh);
			}
		}
	}

	private void onLoadMoreClick(View v) {
		loadNextPage();
	}

	/**
	 * Each call sends the current pageIndex; the reply map must hold pageindex and total as
	 * Integers, since unboxing a missing value throws.
	 */
	private void loadNextPage() {
		UploadResultHandler urh = new UploadResultHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object res) {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) res;
				int pageIndex = (Integer) hashMap.get("pageindex");
				// ignore responses for a page other than the one requested last
				if (pageIndex == VideoListAdapter.this.pageIndex) {
					if (pageIndex == 0) {
						items.clear();
					}
					// Example: after a refresh pageIndex is 0; a page-0 reply clears items,
					// appends its videos and sets pageIndex to 1, so a late second page-0 reply no
					// longer matches and is ignored.
					VideoListAdapter.this.pageIndex = pageIndex + 1;
					totalCount = (Integer) hashMap.get("total");
					ArrayList<HashMap<String, Object>> res1 = (ArrayList<HashMap<String, Object>>) hashMap.get("list");
					// A missing list counts as empty, yet the page index still advances and total
					// still updates.
					if (res1 == null) {
						res1 = new ArrayList<HashMap<String, Object>>();
					}
					items.addAll(res1);
					VideoListAdapter.this.m();
				}
			}

			@Override
			public void onFinish() {
				VideoListAdapter.this.l().e();
			}
		};
		MilaLiaApi.getAppVideos(userId, pageIndex, 20, 1, urh);
	}

	public void setListener(a_2 listener) {
		this.listener = listener;
	}

	public void setGameInfo(String gameName, String iconUrl, String downloadUrl, String userId) {
		this.gameName = gameName;
		this.iconUrl = iconUrl;
		this.downloadUrl = downloadUrl;
		this.userId = userId;
	}

	/**
	 * The header is created and kept here, and a(int), c() and d() all use it, so this must run
	 * before them.
	 */
	public View a() {
		header = new SrecPullToRefreshHeader(context);
		return header;
	}

	public View b() {
		return new View(context);
	}

	public void a(int paramInt) {
		header.setPullProgress(paramInt);
	}

	/**
	 * Items stay on screen until the page-0 reply arrives, because clearing happens only when that
	 * reply is accepted.
	 */
	public void c() {
		header.showRefreshing();
		pageIndex = 0;
		totalCount = 0;
		loadNextPage();
	}

	public void d() {
		header.finishRefreshing();
	}

	public long b(int position) {
		return position;
	}

	/**
	 * Position 0 is the game info row, so list position p maps to items index p - 1; position 0
	 * would ask ArrayList for index -1 and throw IndexOutOfBoundsException.
	 */
	public Object c(int position) {
		return items.get(position - 1);
	}

	// one game info row, the videos, and a footer row while more pages remain
	public int e() {
		// Example: 20 items with total 45 give 20 + 1 footer + 1 game row = 22; with total 20
		// there is no footer, giving 21.
		int count = items == null ? 0 : items.size();
		if (totalCount > count) {
			count += 1;
		}
		count += 1;
		return count;
	}

	public int d(int position) {
		// Returns 0 for the game row, 1 for a video and 2 for the footer; with 3 items, positions
		// 1 to 3 are videos and 4 is the footer.
		return position == 0 ? 0 : (position > items.size() ? 2 : 1);
	}

	public int f() {
		// Three, matching the 0, 1 and 2 values returned by d(int).
		return 3;
	}

	public View a(int position, View convertView, ViewGroup parent) {
		// Each branch casts convertView to its own row class, so a recycled view must come from
		// the same type value.
		switch (d(position)) {
			case 0: {
				convertView = getGameInfoView(convertView, parent);
			} break;

			case 1: {
				convertView = getVideoItemView(position, convertView, parent);
			} break;

			case 2: {
				convertView = getFooterView(convertView, parent);
			} break;
		}
		return convertView;
	}

	private View getGameInfoView(View convertView, ViewGroup parent) {
		SrecGameInfoPort gameInfo = (SrecGameInfoPort) ((convertView == null) ? new SrecGameInfoPort(context) : convertView);
		bindGameInfo(gameInfo, parent);
		return gameInfo;
	}

	private void bindGameInfo(SrecGameInfoPort gameInfo, ViewGroup arg1) {
		gameInfo.downloadButton.setVisibility(View.VISIBLE);
		gameInfo.downloadButton.setOnClickListener(gameClickListener);
		// The icon is forced square at iconSize and rounded with iconRadius, half that size.
		gameInfo.coverImage.getLayoutParams().width = iconSize;
		gameInfo.coverImage.getLayoutParams().height = iconSize;
		gameInfo.coverImage.setRound(iconRadius);
		gameInfo.coverImage.a(iconUrl, 0);
		gameInfo.titleView.setText(gameName);
	}

	private View getVideoItemView(int position, View convertView, ViewGroup parent) {
		SrecVideoListItemPort item = (SrecVideoListItemPort) ((convertView == null) ? new SrecVideoListItemPort(context) : convertView);
		bindVideoItem(position, item, parent);
		return item;
	}

	@SuppressWarnings("unchecked")
	private void bindVideoItem(int position, SrecVideoListItemPort item, ViewGroup arg2) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) c(position);
		// Row tag holds the data map and each clickable child holds the row, which is the layout
		// onItemClick expects.
		item.setTag(hashMap);
		item.avatar.setRound(avatarRadius);
		int loading = j.a(context, "srec_default_user_icon");
		item.avatar.a((String) hashMap.get("avatar"), loading);
		item.avatar.setTag(item);
		item.avatar.setOnClickListener(videoClickListener);
		item.nickname.setText((String) hashMap.get("nickname"));
		Object obj = hashMap.get("createat");
		// createat must be a Long and length further down an Integer; any other type or null
		// throws on the cast or unboxing.
		long createAt = (Long) obj;
		item.subtitle.setText(MilaLiaApi.formatTimeAgo(createAt));
		loading = j.a(context, "srec_dialog_bg");
		item.cover.getLayoutParams().width = j.d(context);
		item.cover.getLayoutParams().height = posterHeight;
		item.cover.setScaleToCropCenter(true);
		item.cover.a(String.valueOf(hashMap.get("poster")), loading);
		item.cover.setTag(item);
		item.cover.setOnClickListener(videoClickListener);
		int length = (Integer) hashMap.get("length");
		item.duration.setText(MilaLiaApi.formatTime(length));
		item.title.setText((String) hashMap.get("title"));
		// Accepts Boolean true or the text "true" in any case, since both pass through
		// String.valueOf and toLowerCase; a missing value becomes "null" and counts as not liked.
		String str = String.valueOf(hashMap.get("liked")).toLowerCase();
		boolean liked = "true".equals(str);
		loading = j.a(context, (liked ? "srec_like_liked_back" : "srec_like_back"));
		item.likeLayout.setBackgroundResource(loading);
		// A recycled row may still carry the listener of an unliked video, so liked rows clear it
		// explicitly.
		if (!liked) {
			item.likeLayout.setOnClickListener(videoClickListener);
		} else {
			item.likeLayout.setOnClickListener(null);
		}
		item.likeLayout.setTag(item);
		loading = j.a(context, (liked ? "srec_like" : "srec_dislike"));
		item.dislikeIcon.setBackgroundResource(loading);
		item.likeCount.setText(String.valueOf(hashMap.get("likes")));
		// Opaque ARGB colors: white text on a liked row, grey otherwise.
		int textColor = (liked ? 0xFFFFFFFF : 0xFFBAC0C3);
		item.likeCount.setTextColor(textColor);
		item.commentCount.setText(String.valueOf(hashMap.get("comments")));
		item.playCount.setText(String.valueOf(hashMap.get("views")));
		item.okIcon.setVisibility(View.INVISIBLE);
	}

	private View getFooterView(View convertView, ViewGroup parent) {
		// The click listener is attached only when the footer is first created; reused footers
		// keep it.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(loadMoreClickListener);
		}

		if (totalCount <= items.size()) {
			textView.setText("");
			textView.setMinHeight(0);
		} else {
			textView.setText(j.b(context, "srec_click_for_next_page"));
			// Text size is given in pixels, so the dp(14) conversion sets the final size.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
			textView.setMinHeight(GuiUtils.dp(48));
		}
		return textView;
	}

	private void onResultChanged(HashMap<String, Object> result) {
		// Only the String "true" counts as changed; a Boolean TRUE does not equal it and is
		// ignored, as is a null result.
		boolean changed = result == null ? false : "true".equals(result.get("changed"));
		if (changed) {
			l().a(true);
		}
	}

}
