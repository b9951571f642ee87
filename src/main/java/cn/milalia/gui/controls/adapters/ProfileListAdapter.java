/*
 * Shows one user's profile as the first row of a pull-to-refresh list, followed by pages of that
 * user's videos and a footer row that loads the next page. A refresh through c() resets paging and
 * fetches the profile; on success it binds the profile and calls loadVideoPage, which appends 20
 * videos per page to items. The fields items, total and pageIndex are shared by the row-count,
 * view-type and binding methods. Taps on a video's cover or like area go to onItemClick, which
 * opens the video's detail page or sends a like once.
 */
package cn.milalia.gui.controls.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.page.SharePage;
import cn.milalia.gui.account2.VideoDetailActivity;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ProfileListAdapter extends g {
	private static final int TYPE_PROFILE = 0;
	private static final int TYPE_VIDEO = 1;
	private static final int TYPE_FOOTER = 2;

	private a_2 callback;
	private String userId;
	private SrecPullToRefreshHeader header;
	private SrecProfileMyPort profilePort;
	/**
	 * Loaded videos in list order; row p shows items.get(p - 1), because row 0 is the profile.
	 */
	private ArrayList<HashMap<String, Object>> items;
	/** Videos whose like request is still out, so a second tap sends no second like. */
	private final HashSet<String> liking = new HashSet<String>();
	/**
	 * Video count reported by the last page response; a footer row is counted while fewer items
	 * than this are loaded.
	 */
	private int total;
	/**
	 * Next page to request; c() resets it to 0, and only a response whose pageindex equals it
	 * moves it forward.
	 */
	private int pageIndex;
	private Context context;
	private int posterHeight;
	private int avatarRadius;
	private int headerAvatarRadius;
	private int padding;
	/**
	 * Profile map from the last successful getProfile; null until then.
	 */
	private HashMap<String, Object> profile;
	private OnClickListener itemClickListener;
	private OnClickListener footerClickListener;
	
	/**
	 * The two click listeners are built once and shared by every row, so binding a recycled row
	 * only reattaches them.
	 */
	public ProfileListAdapter(PullToRequestView view) {
		super(view);
		context = view.getContext();
		a(new ColorDrawable());
		int gap = GuiUtils.dp(8);
		h(gap);
		items = new ArrayList<HashMap<String,Object>>();
		posterHeight = GuiUtils.dp(202);
		avatarRadius = GuiUtils.dp(7);
		padding = GuiUtils.dp(5);
		headerAvatarRadius = GuiUtils.dp(40);
		q().setPadding(0, 0, 0, padding);
		itemClickListener = new OnClickListener() {
			public void onClick(View v) {
				onItemClick(v);
			}
		};
		footerClickListener = new OnClickListener() {
			public void onClick(View v) {
				onFooterClick(v);
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	private void onItemClick(View v) {
		final SrecVideoListItemPort port;
		final HashMap<String, Object> info;
		Object tag = v.getTag();
		// The cover and like views carry the row port as their tag, and the port carries the video
		// map; the row itself carries the map directly.
		if (tag instanceof SrecVideoListItemPort) {
			port = (SrecVideoListItemPort) tag;
			info = (HashMap<String, Object>) port.getTag();
		} else {
			port = (SrecVideoListItemPort) v;
			info = (HashMap<String, Object>) tag;
		}
		if (v.equals(port)
				|| v.equals(port.cover)) {
			String videoId = (String) info.get("id");
			if (!TextUtils.isEmpty(videoId)) {
				VideoDetailActivity page = new VideoDetailActivity();
				// The cast needs the callback set through setCallback to be a SharePage, or it
				// throws here.
				page.setBackground(((SharePage) callback).getBackground());
				page.setVideoId(videoId);
				page.show(context, null, new a_2() {
					public void a(HashMap<String, Object> obj) {
						onProfileChanged(obj);
					}
				});
			}
		} else if (v.equals(port.likeLayout)) {
			final String videoId = (String) info.get("id");
			// add returns false while a like for this video is pending or after one succeeded,
			// since only a failure removes the id.
			if (!TextUtils.isEmpty(videoId) && liking.add(videoId)) {
				UploadResultHandler callback = new UploadResultHandler() {
					public void onSuccess(Object res) {
						// info is the map captured at tap time, so this update lands on the tapped
						// video even if its row was rebound.
						info.put("liked", true);
						try {
							// The count is the video's own likes plus one, as the row may show
							// another video by now; if that throws, liked is still set but likes
							// keeps its old value.
							String num = String.valueOf(info.get("likes"));
							int likes = j.d(num);
							info.put("likes", likes + 1);
						} catch(Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
						ProfileListAdapter.this.m();
					}

					@Override
					public void onFailure(Throwable t) {
						// A failed like can be tried again.
						liking.remove(videoId);
						super.onFailure(t);
					}
				};
				callback.setFailMessage("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, callback);
			}
		}
	}
	
	private void onFooterClick(View v) {
		loadVideoPage();
	}
	
	public void loadVideoPage() {
		UploadResultHandler callback = new UploadResultHandler() {
			@SuppressWarnings("unchecked")
			public void onSuccess(Object res) {
				// the refresh ends after success as well (c() ends it only on failure)
				ProfileListAdapter.this.l().e();
				HashMap<String, Object> fullRes = (HashMap<String, Object>) res;
				int pi = (Integer) fullRes.get("pageindex");
				// A late or duplicate response is dropped: if page 1 is pending and a refresh
				// resets pageIndex to 0, page 1 arrives with pi 1 != 0 and is ignored.
				if (pi != pageIndex) {
					return;
				}
				if (pi == 0) {
					items.clear();
				}
				
				pageIndex = pi + 1;
				total = (Integer) fullRes.get("total");
				// Keeps the header's video count equal to the list total; if the profile is
				// missing or has no videonum, the unboxing throws and is only logged.
				try {
					int videoNum = (Integer) profile.get("videonum");
					if (videoNum != total) {
						profile.put("videonum", total);
						refreshProfile();
					}
				} catch(Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				
				// This local shadows the field; a missing list appends nothing, but pageIndex and
				// total are still updated.
				ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) fullRes.get("list");
				if (items == null) {
					items = new ArrayList<HashMap<String,Object>>();
				}
				ProfileListAdapter.this.items.addAll(items);
				ProfileListAdapter.this.m();
			}
			
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				ProfileListAdapter.this.l().e();
			}
		};
		// Pages hold 20 videos and are numbered from 0.
		MilaLiaApi.getUserVideoList(userId, pageIndex, 20, callback);
	}
	
	private void refreshProfile() {
		// Either the profile data or the header view may arrive first; whichever comes second
		// triggers the bind.
		if (profile != null && profilePort != null) {
			bindProfile(profile);
		}
	}
	
	public void setCallback(a_2 callback) {
		this.callback = callback;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * The header must be created here before a(int), c() or d() use it.
	 */
	public View a() {
		header = new SrecPullToRefreshHeader(context);
		return header;
	}
	
	public View b() {
		return new View(context);
	}
	
	public void a(int progress) {
		header.setPullProgress(progress);
	}

	public void c() {
		header.showRefreshing();
		// Clearing total also hides the footer until the first page reports a new total.
		pageIndex = 0;
		total = 0;
		UploadResultHandler callback = new UploadResultHandler() {
			@SuppressWarnings("unchecked")
			public void onSuccess(Object res) {
				profile = (HashMap<String, Object>) res;
				refreshProfile();
				// Videos load only after the profile, so the videonum sync in loadVideoPage has a
				// profile to compare.
				loadVideoPage();
			}
			
			@Override
			public void onFailure(Throwable t) {
				// A failed profile load skips the video request and does not call super.onFailure.
				ProfileListAdapter.this.l().e();
			}
		};
		MilaLiaApi.getProfile(userId, callback);
		super.c();
	}

	@SuppressWarnings("unchecked")
	private void onProfileChanged(HashMap<String, Object> res) {
		boolean changed = false;
		if (res != null) {
			changed = "true".equals(res.get("changed"));
		}
		if (changed) {
		}
	}
	
	public void d() {
		header.finishRefreshing();
	}
	
	public long b(int position) {
		// Row ids are simply positions.
		return position;
	}
	
	public Object c(int position) {
		// Valid only for 1..items.size(); position 0 is the profile row.
		return items.get(position - 1);
	}
	
	// profile header, the videos, and a footer while more pages remain
	public int e() {
		// Example: 20 items with total 45 gives 20 + 1 footer + 1 profile = 22 rows; with 45 of 45
		// loaded it gives 46 rows.
		int sum = items == null ? 0 : items.size();
		if (sum < total) {
			sum++;
		}
		return sum + 1;
	}
	
	public int d(int position) {
		if (position == 0) {
			return TYPE_PROFILE;
		} else if (position > items.size()) {
			return TYPE_FOOTER;
		}
		return TYPE_VIDEO;
	}
	
	public int f() {
		// One per type constant, 0 through 2.
		return 3;
	}
	
	@SuppressWarnings("unchecked")
	private void bindProfile(HashMap<String, Object> profile) {
		int size = GuiUtils.dp(80);
		profilePort.avatarView.getLayoutParams().width = size;
		profilePort.avatarView.getLayoutParams().height = size;
		// A radius of 40dp, half the 80dp size, is applied to the avatar.
		profilePort.avatarView.setRound(headerAvatarRadius);
		int resId = j.a(context, "srec_default_user_icon");
		profilePort.avatarView.a((String) profile.get("avatar"), resId);
		profilePort.nicknameText.setText((String) profile.get("nickname"));
	}
	
	public View a(int position, View convertView, ViewGroup parent) {
		View convertViewRet = convertView;
		switch (d(position)) {
			case TYPE_FOOTER: {
				convertViewRet = getFooterView(convertView, parent);
			} break;
			
			case TYPE_PROFILE: {
				convertViewRet = getProfileView(convertView, parent);
			} break;
			
			case TYPE_VIDEO: {
				convertViewRet = getVideoItemView(position, convertView, parent);
			} break;
		}
		return convertViewRet;
	}
	
	private View getProfileView(View convertView, ViewGroup parent) {
		View convertViewRet = convertView;
		if (convertViewRet == null) {
			// profilePort is assigned only when the header view is first built, so later profile
			// updates rebind that same view in place.
			profilePort = new SrecProfileMyPort(context);
			convertViewRet = profilePort;
			refreshProfile();
		}
		return convertViewRet;
	}
	
	private View getVideoItemView(int position, View convertView, ViewGroup parent) {
		View convertViewRet = convertView;
		if (convertViewRet == null) {
			convertViewRet = new SrecVideoListItemPort(context, true);
		}
		bindVideoItem(position, (SrecVideoListItemPort) convertViewRet, parent);
		return convertViewRet;
	}
	
	@SuppressWarnings("unchecked")
	private void bindVideoItem(int position, SrecVideoListItemPort port, ViewGroup parent) {
		HashMap<String, Object> info = (HashMap<String, Object>) c(position);
		// The map on the port is what onItemClick reads after a tap.
		port.setTag(info);
		port.avatar.setRound(avatarRadius);
		int resId = j.a(context, "srec_default_user_icon");
		port.avatar.a((String) info.get("avatar"), resId);
		port.nickname.setText((String) info.get("nickname"));
		// createat must be a Long and length an Integer, or the cast or unboxing throws during
		// binding.
		long createAt = (Long) info.get("createat");
		port.subtitle.setText(MilaLiaApi.formatTimeAgo(createAt));
		resId = j.a(context, "srec_dialog_bg");
		port.cover.getLayoutParams().width = j.d(context);
		port.cover.getLayoutParams().height = posterHeight;
		port.cover.setScaleToCropCenter(true);
		port.cover.a((String) info.get("poster"), resId);
		// Tagging the cover with the port lets onItemClick reach the video map from a cover tap.
		port.cover.setTag(port);
		port.cover.setOnClickListener(itemClickListener);
		int length = (Integer) info.get("length");
		port.duration.setText(MilaLiaApi.formatTime(length));
		port.title.setText((String) info.get("title"));
		// Comparing the lowercased text form accepts both Boolean true and any casing of the
		// string "true".
		boolean liked = "true".equals(String.valueOf(info.get("liked")).toLowerCase());
		resId = j.a(context, liked ? "srec_like_liked_back" : "srec_like_back");
		port.likeLayout.setBackgroundResource(resId);
		// A liked row loses its like listener, so it cannot be liked again after a rebind.
		if (!liked) {
			port.likeLayout.setOnClickListener(itemClickListener);
		} else {
			port.likeLayout.setOnClickListener(null);
		}
		port.likeLayout.setTag(port);
		resId = j.a(context, liked ? "srec_like" : "srec_dislike");
		port.dislikeIcon.setBackgroundResource(resId);
		port.likeCount.setText(String.valueOf(info.get("likes")));
		port.likeCount.setTextColor(liked ? 0xffffffff : 0xffbac0c3);
		port.commentCount.setText(String.valueOf(info.get("comments")));
		port.playCount.setText(String.valueOf(info.get("views")));
		port.okIcon.setVisibility(View.INVISIBLE);
	}
	
	private View getFooterView(View convertView, ViewGroup parent) {
		View convertViewRet = convertView;
		// Gravity and listener are set only when the footer view is first created; text and height
		// are set on every bind.
		if (convertViewRet == null) {
			convertViewRet = new TextView(context);
			TextView footer = (TextView) convertViewRet;
			footer.setGravity(Gravity.CENTER);
			footer.setOnClickListener(footerClickListener);
		}
		TextView footer = (TextView) convertViewRet;
		// Once every video is loaded, the footer collapses to no text and no minimum height.
		if (total <= items.size()) {
			footer.setText("");
			footer.setMinHeight(0);
		} else {
			footer.setText(j.b(context, "srec_click_for_next_page"));
			footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
			footer.setMinHeight(GuiUtils.dp(48));
		}
		return convertViewRet;
	}
}
