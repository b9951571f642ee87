/*
 * Entry page that ensures a signed-in session before building its content. initPage uses the
 * stored session directly when it has both a user id and a nickname. Otherwise it signs in with
 * the stored credentials, and a failed sign-in opens InputPage instead. onUploadSuccess then
 * either hands off to UploadActivity or builds the main layout: category tabs, a video pager and a
 * banner gallery. Tab clicks go through setSortOrder, which changes the adapter category, swaps
 * the tab labels and reloads. The paused flag, kept by onResume and onPause, decides whether
 * banner impressions are reported.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.CategoryVideoAdapter;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.land.SrecMainLand;
import cn.milalia.gui.page.InputPage;
import cn.milalia.gui.page.PreviewPage;
import cn.milalia.gui.page.ThemePage;
import cn.milalia.gui.page.UploadPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.upload.UploadActivity;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPage extends UploadPresenter implements View.OnClickListener {
	/**
	 * Written by onPause and onResume and read in onItemShown, so banner-shown reports are only
	 * sent while the page is not paused.
	 */
	private boolean paused;
	/**
	 * Only created on the sign-in path. It stays null when the session already holds a user.
	 */
	private Dialog dialog;
	private SrecMainLand layout;
	private CategoryVideoAdapter adapter;

	@Override
	public void initPage() {
		SessionStore session = SessionStore.getInstance();
		String userId = session.getUserId();
		String nickname = session.getNickname();
		// Both values must be non-empty. A stored user id with an empty nickname still goes
		// through sign-in.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname)) {
			onUploadSuccess();
			return;
		}

		dialog = GuiUtils.createProgressDialog(host.getContext());
		dialog.show();

		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				onUploadSuccess();
			}

			@Override
			public void onFailure(Throwable t) {
				InputPage registerPage = new InputPage();
				registerPage.setBackground(background);
				// A failed sign-in opens the input page with this page's background and passes the
				// host along, and the main layout is not built.
				registerPage.show(host.getContext(), null, host);
			}
		};
		h.setDialog(dialog);
		// The nickname and stored password are sent as they are, even when the check above found
		// one of them empty.
		MilaLiaApi.signIn(nickname, session.getPassword(), h);
	}

	/**
	 * Reached both from the initPage shortcut and from sign-in success, so layout, adapter and
	 * click listeners exist only after one of those paths.
	 */
	@Override
	public void onUploadSuccess() {
		// When the entry is 1, the upload page is shown in place of the main layout, and its
		// callback finishes the host.
		if (entry == 1) {
			UploadActivity uploadPage = new UploadActivity();
			uploadPage.setBackground(background);
			uploadPage.setUploader(uploader);
			uploadPage.show(host.getContext(), null, new a_2() {
				@Override
				public void a(HashMap<String, Object> res) {
					host.finish();
				}
			});
			return;
		}

		// The background field is used when set. Otherwise the window gets a computed
		// ColorDrawable.
		if (background == null) {
			int cBackground = b.a(0x7f000000, 0x00ffffff);
			getWindow().setBackgroundDrawable(new ColorDrawable(cBackground));
		} else {
			getWindow().setBackgroundDrawable(background);
		}

		layout = new SrecMainLand(host.getContext());
		setView(layout);

		layout.myVideosContainer.setOnClickListener(this);
		layout.localVideoContainer.setOnClickListener(this);
		layout.settingsContainer.setOnClickListener(this);
		layout.defaultTab.setOnClickListener(this);
		layout.hotTab.setOnClickListener(this);
		layout.orderByTimeTab.setOnClickListener(this);
		layout.orderByLikesTab.setOnClickListener(this);
		layout.menuOverlay.setOnClickListener(this);
		layout.backButton.setOnClickListener(this);

		// The adapter is created after setView and given the host before it is attached.
		// loadBanners only starts an asynchronous request, so reload runs without waiting for
		// banners.
		adapter = new CategoryVideoAdapter(host.getContext());
		adapter.setHost(host);
		layout.viewPager.setAdapter(adapter);

		loadBanners();
		adapter.reload();
	}

	/**
	 * Left empty, so nothing is rebuilt when the page restarts.
	 */
	@Override
	public void restart() {
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view identity. The my-videos area opens MyProfileDialog and the
		// local-video area opens ThemePage, both with the host's background rather than this
		// page's field.
		if (v.equals(layout.myVideosContainer)) {
			MyProfileDialog myProfileDialog = new MyProfileDialog();
			myProfileDialog.setBackground(host.getBackground());
			myProfileDialog.show(host.getContext(), null);
		} else if (v.equals(layout.localVideoContainer)) {
			ThemePage themePage = new ThemePage();
			themePage.setBackground(host.getBackground());
			themePage.show(host.getContext(), null);
		} else if (v.equals(layout.settingsContainer)) {
			PreviewPage previewPage = new PreviewPage();
			previewPage.setBackground(background);
			previewPage.show(host.getContext(), null, new a_2() {
				@Override
				public void a(HashMap<String, Object> res) {
					// String.valueOf lets either Boolean true or the string "true" match. A null
					// map or a missing key gives "null", so no input page is shown.
					if (res != null && "true".equals(String.valueOf(res.get("signout")))) {
						InputPage inputPage = new InputPage();
						inputPage.setBackground(background);
						inputPage.show(host.getContext(), null, host);
					}
				}
			});
		} else if (v.equals(layout.defaultTab)) {
			// The default tab only opens the menu. The other three tabs pass positions 0, 1 and 2
			// to setSortOrder.
			layout.showMenu();
		} else if (v.equals(layout.hotTab)) {
			setSortOrder(0);
		} else if (v.equals(layout.orderByTimeTab)) {
			setSortOrder(1);
		} else if (v.equals(layout.orderByLikesTab)) {
			setSortOrder(2);
		} else if (v.equals(layout.menuOverlay)) {
			layout.hideMenu();
		} else if (v.equals(layout.backButton)) {
			host.finish();
		}
	}

	// categories: 4 default, 2 hot, 1 by time, 3 by likes
	private void setSortOrder(int position) {
		// The menu closes first, whatever the position.
		layout.hideMenu();
		switch (position) {
		case 0: {
			if (adapter.getCategory() == 4) {
				adapter.setCategory(2);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_default"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_order_by_time"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
			} else {
				adapter.setCategory(4);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_default"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_order_by_time"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
			}
		}
			break;

		case 1: {
			if (adapter.getCategory() == 4
					|| adapter.getCategory() == 2) {
				adapter.setCategory(1);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_order_by_time"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_default"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
			} else {
				adapter.setCategory(2);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_default"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_order_by_time"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
			}
		}
			break;

		case 2: {
			if (adapter.getCategory() == 3) {
				adapter.setCategory(1);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_order_by_time"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_default"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
			} else {
				adapter.setCategory(3);
				layout.defaultTab.setText(j.b(host.getContext(), "srec_order_by_likes"));
				layout.hotTab.setText(j.b(host.getContext(), "srec_default"));
				layout.orderByTimeTab.setText(j.b(host.getContext(), "srec_hot"));
				layout.orderByLikesTab.setText(j.b(host.getContext(), "srec_order_by_time"));
			}
		}
			break;

		// Any other position leaves the category as it is but still falls through to reload.
		default:
			break;
		}

		// Reload runs even when the category did not change.
		adapter.reload();
	}

	/**
	 * Asks for slides of type 1 when the host mode is 1, otherwise type 2, and fills the gallery
	 * once they arrive. Nothing changes on a null or empty list.
	 */
	private void loadBanners() {
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object object) {
				ArrayList<HashMap<String, Object>> banners = (ArrayList<HashMap<String, Object>>) object;
				if (banners == null || banners.size() <= 0) {
					return;
				}
				// A single banner is appended to the received list a second time, so [b] becomes
				// [b, b] and getCount returns 2.
				if (banners.size() == 1) {
					HashMap<String, Object> res = banners.get(0);
					banners.add(res); // 滚动的本质
				}

				final ArrayList<HashMap<String, Object>> bs = banners;
				// The gallery's size when the response arrives fixes the layout params shared by
				// every banner image view.
				int w = layout.gallery.getWidth();
				int h = layout.gallery.getHeight();
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
				layout.gallery.setFlipInterval(3000);
				layout.gallery.setGalleryAdapter(new SrecGallery.GalleryAdapter(layout.gallery) {
					@Override
					public HashMap<String, Object> getItem(int position) {
						return getBanner(position);
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					public HashMap<String, Object> getBanner(int position) {
						return bs.get(position);
					}

					@Override
					public int getCount() {
						return bs.size();
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// Only newly created views get the params. A reused view keeps its
						// settings but gets a new tag on each bind.
						if (convertView == null) {
							AsyncImageView imagePage = new AsyncImageView(host.getContext());
							imagePage.setScaleToCropCenter(true);
							imagePage.setLayoutParams(params);
							convertView = imagePage;
						}

						HashMap<String, Object> res = getBanner(position);
						AsyncImageView iv = (AsyncImageView) convertView;
						// The banner map stored as the tag is what onItemClick and onItemShown
						// read back.
						iv.setTag(res);
						iv.a((String) res.get("img"), 0);
						return convertView;
					}

					@Override
					public void onItemClick(View view) {
						// Any throwable, such as a missing url or no activity able to view it, is
						// passed to reportError. If startActivity throws, the click report is
						// skipped.
						try {
							HashMap<String, Object> res = (HashMap<String, Object>) view.getTag();
							Intent it = new Intent();
							it.setAction(Intent.ACTION_VIEW);
							it.setData(Uri.parse((String) res.get("url")));
							view.getContext().startActivity(it);
							String bannerid = (String) res.get("bannerid");
							MilaLiaApi.reportSlideClicked(bannerid, null);
						} catch (Throwable t) {
							MilaLiaProvider.getShared().reportError(t);
						}
					}

					@Override
					public void onItemShown(View view) {
						try {
							HashMap<String, Object> res = (HashMap<String, Object>) view.getTag();
							String bannerid = (String) res.get("bannerid");
							// Impressions that happen while the page is paused are dropped, not
							// queued.
							if (!paused) {
								MilaLiaApi.reportSlideShown(bannerid, null);
							}
						} catch (Throwable t) {
							MilaLiaProvider.getShared().reportError(t);
						}
					}
				});
			}
		};

		// Mode 1 maps to slide type 1, and any other mode maps to 2.
		int type = host.getMode() == 1 ? 1 : 2;
		MilaLiaApi.getSlides(type, h);
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Override
	public void onPause() {
		paused = true;
	}
}
