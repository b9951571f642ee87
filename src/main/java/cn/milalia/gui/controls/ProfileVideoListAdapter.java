/*
 * Drives a pull-to-refresh list for the signed-in user's profile. Row 0 is a profile header, then
 * one row per fetched video, then a footer row while the server reports more videos than are
 * loaded. A pull runs c(), which fetches the profile, merges its counts into the session user,
 * rebinds the header and then asks for page 0 of videos. The footer's click asks for the next
 * page. The videos list, pageIndex and totalVideos are shared state: e(), d(int) and getFooterView
 * all read them to decide the rows. Clicks on the header, cover, like, share and delete views go
 * through shared listeners to pages, API calls or a confirm dialog.
 */
package cn.milalia.gui.controls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.gui.page.InputPage;
import cn.milalia.gui.page.PreviewPage;
import cn.milalia.gui.page.ThemePage;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.gui.account2.VideoDetailActivity;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.FakeActivity;
import com.mob.tools.c.j;
import com.mob.tools.gui.PullToRequestView;
import com.mob.tools.gui.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ProfileVideoListAdapter extends g {
	private SrecPullToRefreshHeader refreshHeader;
	private SrecProfileMyPort myProfilePort;
	/**
	 * Fetched video maps in list order; row i (i ≥ 1) shows videos.get(i - 1). bindVideoItem
	 * writes a "position" key into each entry it shows.
	 */
	private ArrayList<HashMap<String, Object>> videos;
	/** Videos whose like request is still out, so a second tap sends no second like. */
	private final HashSet<String> liking = new HashSet<String>();
	private Context context;
	/**
	 * pageIndex is the next page to request and is reset to 0 by a refresh or a sign-out.
	 * totalVideos is the server's total, compared with videos.size() to decide whether a footer
	 * row exists. localVideoCount is what VideoUploadTask.load() held at the last header bind.
	 */
	private int pageIndex, totalVideos, localVideoCount;
	/**
	 * Pixel sizes, computed once in the constructor through GuiUtils.dp.
	 */
	private int itemAvatarRadius, headerAvatarRadius, posterHeight, padding;
	private View.OnClickListener headerClickListener;
	private View.OnClickListener itemClickListener;
	private View.OnClickListener footerClickListener;
	/**
	 * Also routes to onItemClick; it is only attached to the delete text of each row.
	 */
	private View.OnClickListener moreClickListener;
	/**
	 * Cast to UploadPage whenever a page is opened or the user signs out, so setListener must
	 * receive an UploadPage before any of those clicks.
	 */
	private FakeActivity listener;
	/**
	 * Decides whether each row's share icon is visible.
	 */
	private boolean canUpload;
	
	public ProfileVideoListAdapter(PullToRequestView ptr) {
		super(ptr);
		context = ptr.getContext();
		
		a(new ColorDrawable());
		h(GuiUtils.dp(8));

		videos = new ArrayList<HashMap<String,Object>>();
		posterHeight = GuiUtils.dp(202);
		itemAvatarRadius = GuiUtils.dp(7);
		padding = GuiUtils.dp(5);
		headerAvatarRadius = GuiUtils.dp(40);
		q().setPadding(0, 0, 0, padding);
		
		// If the call throws or returns null or an empty array, canUpload is false and every share
		// icon is hidden.
		try {
			String[] svnNames = com.mob.a.c.a();
			canUpload = svnNames != null && svnNames.length > 0;
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
			canUpload = false;
		}

		headerClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderClick(v);
			}
		};

		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(v);
			}
		};
		
		footerClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFooterClick(v);
			}
		};
		
		moreClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(v);
			}
		};
	}

	/**
	 * Matches the clicked view by identity against the header's two clickable views; both opened
	 * pages borrow their background from the listener page.
	 */
	private void onHeaderClick(View view) {
		if (view.equals(myProfilePort.configIcon)) {
			PreviewPage page = new PreviewPage();
			page.setBackground(((UploadPage) listener).getBackground());
			page.a(context, null, new FakeActivity() {
				@Override
				public void a(HashMap<String, Object> res) {
					onProfileChanged(res);
				}
			});
		} else if (view.equals(myProfilePort.localVideoLayout)) {
			ThemePage page = new ThemePage();
			page.setBackground(((UploadPage) listener).getBackground());
			// The returned "videos" count is compared with the count seen at the last bind. For
			// example, 3 local videos before and 2 after rebinds the header, while 3 and 3 leaves
			// it alone.
			page.a(context, null, new FakeActivity() {
				@Override
				public void a(HashMap<String, Object> res) {
					int videoCount = (Integer) res.get("videos");
					if (localVideoCount != videoCount) {
						loadCachedProfile();
					}
				}
			});
		}
	}
	
	/**
	 * Rebinds the header from the session user after profile data changes; it does nothing if no
	 * user is signed in.
	 */
	private void loadCachedProfile() {
		HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
		// Before getProfileView has built the header, it binds the profile itself.
		if (user != null && myProfilePort != null) {
			bindProfile(user);
		}
	}

	/**
	 * Accepts two tag layouts. Cover, like, share and delete views carry the row port as their
	 * tag, and the port carries the video map; a row port itself carries the map directly. Both
	 * branches end with itemPort and video set.
	 */
	private void onItemClick(View view) {
		Object obj = view.getTag();
		HashMap<String, Object> video;
		SrecVideoListItemPort itemPort;
		
		if (obj instanceof SrecVideoListItemPort) {
			itemPort = (SrecVideoListItemPort) obj;
			video = (HashMap<String, Object>) itemPort.getTag();
		} else {
			itemPort = (SrecVideoListItemPort) view;
			video = (HashMap<String, Object>) obj;
		}
		
		// The whole row or its cover opens the detail page, but only for a non-empty id.
		if (view.equals(itemPort) || view.equals(itemPort.cover)) {
			String id = (String) video.get("id");
			if (!TextUtils.isEmpty(id)) {
				VideoDetailActivity page = new VideoDetailActivity();
				page.setBackground(((UploadPage) listener).getBackground());
				page.setVideoId(id);
				page.a(context, null, new FakeActivity() {
					@Override
					public void a(HashMap<String, Object> res) {
						onProfileChanged(res);
					}
				});
			}
		} else if (view.equals(itemPort.likeLayout)) {
			final String videoId = (String) video.get("id");
			if (TextUtils.isEmpty(videoId)) {
				return;
			}
			
			boolean liked = (Boolean) video.get("liked");
			// liking.add returns false when the id is already present, so a second tap while the
			// request is out sends nothing; an already-liked video is skipped too.
			if (!liked && liking.add(videoId)) {
				final HashMap<String, Object> v = video;
				UploadResultHandler handler = new UploadResultHandler() {
					@Override
					public void onSuccess(Object res) {
						v.put("liked", true);
						try {
							// The new count is the video's own count plus one; the row may show
							// another video by now. If it does not parse, "liked" is still set and
							// only the count stays as it was.
							int likes = j.d(String.valueOf(v.get("likes")));
							v.put("likes", likes + 1);
						} catch (Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
						m();
					}

					@Override
					public void onFailure(Throwable t) {
						// A failed like can be tried again.
						liking.remove(videoId);
						super.onFailure(t);
					}
				};
				handler.setFailMessage("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, handler);
			}
		} else if (view.equals(itemPort.okIcon)) {
			shareVideo(video);
		} else if (view.equals(itemPort.deleteText)) {
			String videoId = (String) video.get("id");
			String position = (String) video.get("position");
			confirmDeleteVideo(videoId, position);
		}
	}
	
	/**
	 * String.valueOf turns a missing key into the text "null" rather than failing.
	 */
	private void shareVideo(HashMap<String, Object> video) {
		String title = String.valueOf(video.get("title"));
		String url = String.valueOf(video.get("shareurl"));
		String poster = String.valueOf(video.get("poster"));
		// swap the numbered frame suffix for the "_0_b" image
		if (poster.endsWith("_1.jpg") || poster.endsWith("_2.jpg")
				|| poster.endsWith("_3.jpg")) {
			poster = poster.substring(0, poster.length() - 6) + "_0_b.jpg";
		}
		ShareHelper.shareVideoWithImage(title, url, context, null, poster);
	}
	
	/**
	 * The negative button only dismisses the dialog. The positive one passes the id and the row
	 * position captured when the delete text was tapped.
	 */
	private void confirmDeleteVideo(final String videoId, final String position) {
		int titleRes = j.b(context, "srec_info_tip");
		int messageRes = j.b(context, "srec_del_video_tip");
		int okRes = j.b(context, "srec_yes");
		int noRes = j.b(context, "srec_cancel");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleRes).setMessage(messageRes)
				.setNegativeButton(noRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(okRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteVideo(videoId, position);
					}
				}).create().show();
	}
	
	/**
	 * An empty id does nothing and shows no dialog. The progress dialog is dismissed on both
	 * success and failure.
	 */
	private void deleteVideo(String videoId, final String position) {
		if (!TextUtils.isEmpty(videoId)) {
			final Dialog progressDialog = GuiUtils.createProgressDialog(context);
			UploadResultHandler handler = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					if (videos != null) {
						// position is the 1-based row string written by bindVideoItem, so row "3"
						// removes videos.get(2); totalVideos drops by one so e() and the footer
						// stay consistent.
						videos.remove(Integer.parseInt(position) - 1);
					}
					totalVideos--;
					m();
					progressDialog.dismiss();
				}
				@Override
				public void onFailure(Throwable t) {
					super.onFailure(t);
					progressDialog.dismiss();
				}
			};
			progressDialog.show();
			handler.setFailMessage("srec_operation_failed");
			MilaLiaApi.deleteVideo(videoId, handler);
		}
	}
	
	private void onFooterClick(View view) {
		loadVideoPage();
	}

	/**
	 * Requests page pageIndex of 20 videos. A response whose page index differs from pageIndex is
	 * ignored. For example, a refresh resets pageIndex to 0 while page 2 is in flight, so the late
	 * page 2 (pi 2 ≠ 0) is dropped.
	 */
	private void loadVideoPage() {
		UploadResultHandler handler = new UploadResultHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object res) {
				// the refresh ends after success as well (c() ends it only on failure)
				l().e();
				final HashMap<String, Object> data = (HashMap<String, Object>) res;
				final int pi = (Integer) data.get("pageindex");
				if (pi == pageIndex) {
					// Page 0 clears the list first, so a refresh replaces the rows instead of
					// appending to them.
					if (pi == 0) {
						videos.clear();
					}
					pageIndex = pi + 1;
					totalVideos = (Integer) data.get("total");
					// Keeps the session user's "videos" in line with the server total and rebinds
					// the header only when they differ. Any failure here, such as no signed-in
					// user or a missing key, is logged, and the list update still goes ahead.
					try {
						HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
						int old = (Integer) user.get("videos");
						if (old != totalVideos) {
							user.put("videos", totalVideos);
							SessionStore.getInstance().setSignInUser(user);
							loadCachedProfile();
						}
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}

					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) data.get("list");
					// A missing list counts as an empty page; pageIndex has already advanced.
					if (list == null) {
						list = new ArrayList<HashMap<String, Object>>();
					}
					videos.addAll(list);
					m();
				}
			}
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				l().e();
			}
		};
		MilaLiaApi.getUserVideoList(null, pageIndex, 20, handler);
	}

	public void setListener(FakeActivity listener) {
		this.listener = listener;
	}

	/**
	 * Creates the refresh header and keeps it in refreshHeader; a(int), c() and d() all forward to
	 * it, so they depend on this having run first.
	 */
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
	public void a(int progress) {
		refreshHeader.setPullProgress(progress);
	}

	/**
	 * Resets the counters before the profile request. The video request is only made after the
	 * profile succeeds; a failed profile request skips it.
	 */
	@Override
	public void c() {
		refreshHeader.showRefreshing();
		pageIndex = 0;
		totalVideos = 0;
		MilaLiaApi.getProfile(null, new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				HashMap<String, Object> profile = SessionStore.getInstance()
						.getSignInUser();
				HashMap<String, Object> newProfile = (HashMap<String, Object>) res;
				// Copies five fields into the session user, renaming server keys: followingnum to
				// following, followernum to followers and videonum to videos.
				profile.put("phone", newProfile.get("phone"));
				profile.put("following", newProfile.get("followingnum"));
				profile.put("followers", newProfile.get("followernum"));
				profile.put("videos", newProfile.get("videonum"));
				profile.put("avatar", newProfile.get("avatar"));
				SessionStore.getInstance().setSignInUser(profile);

				loadCachedProfile();
				loadVideoPage();
			}

			@Override
			public void onFailure(Throwable t) {
				l().e();
			}
		});
	}
	
	/**
	 * Reads "changed" and "signout" through String.valueOf, so both a Boolean true and the string
	 * "true" match.
	 */
	@SuppressWarnings("unchecked")
	private void onProfileChanged(HashMap<String, Object> res) {
		if (res != null) {
			String changed = String.valueOf(res.get("changed"));
			if ("true".equals(changed)) {
				String signout = String.valueOf(res.get("signout"));
				// On sign-out the counters are reset and retryUpload runs on the listener page,
				// which then receives the InputPage's result.
				if ("true".equals(signout)) {
					pageIndex = 0;
					totalVideos = 0;
					UploadPage page = (UploadPage) listener;
					page.retryUpload();
					InputPage inputPage = new InputPage();
					inputPage.setBackground(page.getBackground());
					inputPage.a(context, null, page);
				} else {
					l().a(true);
				}
			}
		}
	}

	@Override
	public void d() {
		refreshHeader.finishRefreshing();
	}

	/**
	 * Always shows the config icon and avatar. The local-videos row appears only when
	 * VideoUploadTask.load() is not empty, with a thumbnail from getMostAdvanced().
	 */
	private void bindProfile(HashMap<String, Object> user) {
		int AvatarSize;
		int defaultIcon;
		int labelRes;
		String num, text;
		
		myProfilePort.configIcon.setVisibility(View.VISIBLE);
		myProfilePort.configIcon.setOnClickListener(headerClickListener);

		AvatarSize = GuiUtils.dp(80);
		myProfilePort.avatarView.getLayoutParams().width = AvatarSize;
		myProfilePort.avatarView.getLayoutParams().height = AvatarSize;
		myProfilePort.avatarView.setRound(headerAvatarRadius);
		defaultIcon = j.a(context, "srec_default_user_icon");
		myProfilePort.avatarView.a((String) user.get("avatar"), defaultIcon);
		
		myProfilePort.nicknameText.setText((String) user.get("nickname"));
		
		localVideoCount = VideoUploadTask.load().size();
		if (localVideoCount > 0) {
			myProfilePort.localVideoLayout.setVisibility(View.VISIBLE);
			myProfilePort.localVideoLayout.setOnClickListener(headerClickListener);

			// Before the icon is laid out its width is 0, and Bitmap.createBitmap in fitBitmap
			// throws for a zero size. That failure, or any other, falls back to a white
			// background.
			try {
				Bitmap bm = VideoUploadTask.getMostAdvanced().getThumbnail(
						myProfilePort.localVideoIcon.getWidth());
				BitmapDrawable bd = new BitmapDrawable(
						context.getResources(), fitBitmap(bm));
				// setBackground exists only from API 16; older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					myProfilePort.localVideoIcon.setBackground(bd);
				} else {
					myProfilePort.localVideoIcon.setBackgroundDrawable(bd);
				}
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
				myProfilePort.localVideoIcon.setBackgroundColor(0xffffffff);
			}

			// getQuantityString picks the plural form for localVideoCount, then String.format puts
			// the number into it.
			labelRes = j.i(context, "srec_there_are_x_local_videos");
			num = context.getResources().getQuantityString(labelRes, localVideoCount);
			text = String.format(num, localVideoCount);
			myProfilePort.localVideoLabel.setText(text);
		} else {
			myProfilePort.localVideoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the thumbnail onto a new bitmap sized to the icon view: left-aligned and vertically
	 * centred. For example, a 100 px high icon and a 60 px thumbnail give a y offset of 20; a
	 * taller thumbnail gets a negative offset and is cut at top and bottom.
	 */
	public Bitmap fitBitmap(Bitmap bm) throws Throwable {
		int width = myProfilePort.localVideoIcon.getWidth();
		int height = myProfilePort.localVideoIcon.getHeight();
		Bitmap rbm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rbm);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bm, 0, (height - bm.getHeight()) / 2, paint);
		return rbm;
	}

	/**
	 * Rows are the header, one per loaded video, and one footer while more remain. For example, 20
	 * loaded of 45 gives 22 rows; 45 of 45 gives 46.
	 */
	@Override
	public int e() {
		int count = videos == null ? 0 : videos.size();
		if (totalVideos > count) {
			count += 1;
		}
		return count + 1;
	}

	/**
	 * Row 0 (the header) has no item; row i maps to videos.get(i - 1).
	 */
	@Override
	public Object c(int position) {
		return position > 0 ? videos.get(position - 1) : null;
	}

	@Override
	public long b(int position) {
		return position;
	}
	
	// 0: profile header, 1: video item, 2: next-page footer
	@Override
	public int d(int position) {
		// Any row past the loaded count is the footer. For example, with 20 loaded, rows 1 to 20
		// are videos and row 21 is the footer.
		int result = 0;
		if (position != 0) {
			int count = videos == null ? 0 : videos.size();
			result = position <= count ? 1 : 2;
		}
		return result;
	}

	/**
	 * Three view types, matching the values d(int) returns.
	 */
	@Override
	public int f() {
		return 3;
	}

	@Override
	public View a(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		switch (d(position)) {
			case 0: {
				view = getProfileView(convertView, parent);
			} break;

			case 1: {
				view = getVideoItemView(position, convertView, parent);
			} break;

			case 2: {
				view = getFooterView(convertView, parent);
			} break;
		}
		
		return view;
	}
	
	/**
	 * Only a freshly created header is bound here. A recycled one is returned as it is and is
	 * refreshed through loadCachedProfile calls elsewhere.
	 */
	private View getProfileView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			myProfilePort = new SrecProfileMyPort(context);
			view = myProfilePort;
			loadCachedProfile();
		}
		return view;
	}

	/**
	 * Reuses the recycled row if any, but always rebinds it to this position.
	 */
	private View getVideoItemView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new SrecVideoListItemPort(context, true);
		}
		bindVideoItem(position, (SrecVideoListItemPort) view, parent);
		return view;
	}

	/**
	 * Writes the 1-based row into the map for deleteVideo, then tags the port with the map and its
	 * clickable subviews with the port; onItemClick unwraps these tags.
	 */
	private void bindVideoItem(int position, SrecVideoListItemPort portView, ViewGroup parent) {
		int defaultIcon;
		String durationStr;
		int length;
		boolean liked;

		HashMap<String, Object> video = (HashMap<String, Object>) c(position);
		video.put("position", "" + position);
		portView.setTag(video);
		
		// avatar & name & create-time
		
		portView.avatar.setRound(itemAvatarRadius);
		
		defaultIcon = j.a(context, "srec_default_user_icon");
		portView.avatar.a((String) video.get("avatar"), defaultIcon);

		portView.nickname.setText((String) video.get("nickname"));

		// "createat" must be a Long and "length" an Integer in the map, or these casts fail.
		long createAt = (Long) video.get("createat");
		String when = MilaLiaApi.formatTimeAgo(createAt);
		portView.subtitle.setText(when);
		
		// poster & length
		defaultIcon = j.a(context, "srec_dialog_bg");
		
		portView.cover.getLayoutParams().width = j.d(context);
		portView.cover.getLayoutParams().height = posterHeight;
		portView.cover.setScaleToCropCenter(true);
		portView.cover.a((String) video.get("poster"), defaultIcon);
		portView.cover.setTag(portView);
		portView.cover.setOnClickListener(itemClickListener);
		
		length = (Integer) video.get("length");
		durationStr = MilaLiaApi.formatTime(length);
		portView.duration.setText(durationStr);

		// title
		
		portView.title.setText((String) video.get("title"));
		
		// like
		
		liked = "true".equals(String.valueOf(video.get("liked")).toLowerCase());
		// The liked state picks the backgrounds and the count colour; the like click listener is
		// only attached while the video is not liked.
		portView.likeLayout.setBackgroundResource(j.a(context, liked ? "srec_like_liked_back" : "srec_like_back"));
		if (!liked) {
			portView.likeLayout.setOnClickListener(itemClickListener);
		}
		portView.likeLayout.setTag(portView);
		
		portView.dislikeIcon.setBackgroundResource(j.a(context, liked ? "srec_like" : "srec_dislike"));
		
		portView.likeCount.setText(String.valueOf(video.get("likes")));
		portView.likeCount.setTextColor(liked ? 0xffffffff : 0xffbac0c3);

		// counts
		
		portView.commentCount.setText(String.valueOf(video.get("comments")));
		portView.playCount.setText(String.valueOf(video.get("views")));
		
		// share button
		
		portView.okIcon.setVisibility(canUpload ? View.VISIBLE : View.INVISIBLE);
		// INVISIBLE rather than GONE keeps the icon's space in the row layout.
		portView.okIcon.setTag(portView);
		portView.okIcon.setOnClickListener(itemClickListener);

		// delete button
		
		if (portView.deleteText != null) {
			// Not every row port has a delete text, hence the null check.
			portView.deleteText.setTag(portView);
			portView.deleteText.setOnClickListener(moreClickListener);
		}
	}
	
	/**
	 * The click listener is attached once when the footer is created; recycled footers keep it.
	 */
	private View getFooterView(View convertView, ViewGroup parent) {
		TextView view = null;
		if (convertView == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setOnClickListener(footerClickListener);
		} else {
			view = (TextView) convertView;
		}
		
		// Once every video is loaded, the footer collapses to empty text and zero minimum height.
		if (totalVideos <= videos.size()) {
			view.setText("");
			view.setMinHeight(0);
		} else {
			view.setText(j.b(context, "srec_click_for_next_page"));
			// The size is given in pixels, already converted from 14 dp.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
			view.setMinHeight(GuiUtils.dp(48));
		}
		
		return view;
	}

}
