/*
 * Page controller for the signed-in user's own profile and videos. refresh sets the window
 * background, replaces the content view, draws the header from the SessionStore user map and
 * attaches a VideoPageAdapter. It then requests the profile from MilaLiaApi, merges the answer
 * into the stored user map and redraws the header. The manage, cancel and delete texts switch the
 * adapter's edit mode and delete the selected items. When local upload tasks exist, the header
 * shows their count and a thumbnail, and clicking it opens ThemePage. A "refresh" result from
 * ThemePage rebuilds the profile and the list.
 */
package cn.milalia.gui.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.landscape.VideoPageAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;
import cn.milalia.gui.page.ThemePage;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;

import java.util.HashMap;

public class MyProfileDialog extends PageController implements View.OnClickListener {
	/**
	 * Used as the window background when not null and handed on to ThemePage.
	 */
	private BitmapDrawable background;
	private SrecMyProfileLand layout;
	private VideoPageAdapter adapter;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	@Override
	public void refresh() {
		// The whole content view is replaced on each refresh, so every listener below is set again
		// on the new layout.
		super.refresh();
		if (background == null) {
			int cBackground = b.a(0x7f000000, 0x00ffffff);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(cBackground));
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		layout = new SrecMyProfileLand(activity);
		activity.setContentView(layout);

		// The header is drawn from cached session data first. loadUserInfo is asynchronous and
		// calls refreshProfile again with the merged data.
		refreshProfile();
		initAdapter();
		loadUserInfo();
		adapter.reload();

		layout.managerText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Manage hides itself, shows cancel and delete, and reloads the list in edit mode.
				// Cancel reverses this. Delete leaves edit mode on.
				layout.managerText.setVisibility(View.GONE);
				layout.cancelText.setVisibility(View.VISIBLE);
				layout.deleteText.setVisibility(View.VISIBLE);
				adapter.setEditMode(true);
				adapter.reload();
			}
		});

		layout.cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout.managerText.setVisibility(View.VISIBLE);
				layout.cancelText.setVisibility(View.GONE);
				layout.deleteText.setVisibility(View.GONE);
				adapter.setEditMode(false);
				adapter.reload();
			}
		});

		layout.deleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter.deleteSelected();
			}
		});
	}

	private void refreshProfile() {
		layout.titleLayout.setOnClickListener(this);
		// The header reads avatar, nickname and videos from the session map. A missing "videos"
		// key is formatted as the text "null".
		HashMap<String, Object> u = SessionStore.getInstance().getSignInUser();
		int radius = GuiUtils.dp(28);
		layout.avatarView.setRound(radius);
		int defaultIcon = j.a(activity, "srec_default_user_icon");
		layout.avatarView.a((String) u.get("avatar"), defaultIcon);
		layout.nameText.setText((String) u.get("nickname"));

		int resId = j.b(activity, "srec_video_sum");
		String localVideoText = activity.getString(resId, String.valueOf(u.get("videos")));
		layout.localVideoText.setText(localVideoText);

		// The count comes from the stored upload tasks. With 3 tasks, the plural template for
		// quantity 3 is formatted with 3, and the online layout replaces the local one.
		int sum = VideoUploadTask.load().size();
		if (sum > 0) {
			try {
				Bitmap bm = VideoUploadTask.getMostAdvanced().getThumbnail(layout.onlineIcon.getWidth());
				BitmapDrawable background = new BitmapDrawable(activity.getResources(), blurBitmap(bm));
				// setBackground is used from API 16 and setBackgroundDrawable below that. If
				// getting the thumbnail or building the bitmap throws, the error is reported and
				// the icon turns white.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // 大于等于16 用新的方法设置
					layout.onlineIcon.setBackground(background);
				else
					layout.onlineIcon.setBackgroundDrawable(background);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().reportError(t);
				layout.onlineIcon.setBackgroundColor(0xffffffff);
			}
			int pluralsId = j.i(activity, "srec_there_are_x_local_videos");
			String template = activity.getResources().getQuantityString(pluralsId, sum);
			String onlineText = String.format(template, sum);
			layout.onlineText.setText(onlineText);

			layout.localVideoLayout.setVisibility(View.GONE);
			layout.onlineLayout.setVisibility(View.VISIBLE);
			layout.onlineLayout.setOnClickListener(this);
		} else {
			layout.localVideoLayout.setVisibility(View.VISIBLE);
			layout.onlineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates an ARGB_8888 bitmap the size of the online icon and draws the original at the left
	 * edge, centred vertically. Example: an icon 100 high with a 60-high thumbnail puts the top at
	 * 20. A taller thumbnail gets a negative offset, so equal parts are cut from the top and
	 * bottom.
	 */
	private Bitmap blurBitmap(Bitmap original) throws Throwable {
		int w = layout.onlineIcon.getWidth();
		int h = layout.onlineIcon.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(original, 0, (h - original.getHeight()) / 2, paint);
		return out;
	}

	private void initAdapter() {
		adapter = new VideoPageAdapter(activity);
		// The adapter's host is this dialog, and it is given localVideoText as its sum view.
		adapter.setHost(this);
		adapter.setSumView(layout.localVideoText);
		layout.viewPager.setAdapter(adapter);
	}

	private void loadUserInfo() {
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				// Five values are copied into the session map, with the API keys followingnum,
				// followernum and videonum renamed to following, followers and videos. The map is
				// stored back before the header is redrawn.
				HashMap<String, Object> back = SessionStore.getInstance().getSignInUser();
				HashMap<String, Object> api = (HashMap<String, Object>) res;
				back.put("phone", api.get("phone"));
				back.put("following", api.get("followingnum"));
				back.put("followers", api.get("followernum"));
				back.put("videos", api.get("videonum"));
				back.put("avatar", api.get("avatar"));
				SessionStore.getInstance().setSignInUser(back);
				refreshProfile();
			}
		};
		MilaLiaApi.getProfile(null, h);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.titleLayout)) {
			finish();
		} else if (v.equals(layout.onlineLayout)) {
			ThemePage comp = new ThemePage();
			comp.setBackground(getBackground());
			comp.show(activity, null, new a_2() {
				@Override
				public void a(HashMap<String, Object> res) {
					// Checked the same way as the signout flag in MainPage. The rebuild replaces
					// the adapter but keeps the current content view and background.
					if (res != null && "true".equals(String.valueOf(res.get("refresh")))) {
						refreshProfile();
						initAdapter();
						loadUserInfo();
						adapter.reload();
					}
				}
			});
		}
	}

}
