/*
 * Shows a recorded video's thumbnail, length, size and editable title, and lets the user upload it
 * and share it. initPage registers this page for upload progress and fetches app info; only when
 * that call succeeds does bindViews attach the click handlers and fill the views. Taps on the
 * upload label or the share button start an upload. When sharing needs a video id that does not
 * exist yet, the waitingUpload flag defers it, and onUpdated performs the share once progress
 * reaches 100. release deletes the uploader's record only after a finished upload.
 */
package cn.milalia.gui.account2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.milalia.MilaLia;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.preview.PreviewActivity;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.uploader.biz.upload.SrecMainSharePort;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.gui.page.UploadPage2;
import cn.milalia.gui.page.UploadPresenter2;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.VideoUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class VideoSharePage extends UploadPresenter2 implements View.OnClickListener,
		VideoRecord.VideoRecordListener {

	private SrecMainSharePort sharePort;
	/**
	 * Set only in onUpdated when progress reaches 100; release reads it to decide whether to
	 * delete the record.
	 */
	private boolean uploadDone;
	/**
	 * Holds the path returned by saveThumbnail, which is later passed to shareVideo together with
	 * the video URL.
	 */
	private String videoPath;
	/**
	 * Description text captured at tap time, so a share deferred until upload ends uses the text
	 * as it was when the user tapped.
	 */
	private String shareTitle = "";
	/**
	 * Set when a share is requested before a video id exists; cleared by the deferred share in
	 * onUpdated or by release.
	 */
	private boolean waitingUpload = false;

	@Override
	public void initPage() {
		sharePort = new SrecMainSharePort(host.getContext());
		setView(sharePort);
		// Without an uploader the page shows a toast and binds no click listeners, so its buttons
		// stay inert.
		if (uploader == null) {
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_load_video_failed");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		}
		// 设置监听器接收上传进度
		uploader.setListener(this);
		// 显示进度条
		final Dialog pb = GuiUtils.createProgressDialog(host.getContext());
		pb.show();
		UploadResultHandler urh = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				// The app info map is passed on so bindViews can draw a random title from its
				// "titles" list.
				bindViews((HashMap<String, Object>) res);
			}
		};
		urh.setDialog(pb);
		MilaLiaApi.getAppInfo(null, urh);
	}

	private void bindViews(HashMap<String, Object> res) {
		sharePort.backBar.setOnClickListener(this);
		sharePort.avatarView.setOnClickListener(this);
		sharePort.thumbnailView.setOnClickListener(this);
		sharePort.uploadLabel.setOnClickListener(this);
		sharePort.shareButton.setOnClickListener(this);

		HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
		int drawable = com.mob.tools.c.j.a(host.getContext(), "srec_default_user_icon");
		// With no stored avatar, the profile is fetched. The empty avatar is still applied at the
		// end of this block, and the handler replaces it when the profile arrives.
		if (TextUtils.isEmpty((String) user.get("avatar"))) {
			final Dialog pb = GuiUtils.createProgressDialog(host.getContext());
			pb.show();
			UploadResultHandler urh = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
					HashMap<String, Object> refreshedUser = (HashMap<String, Object>) res;
					// The profile uses different key names (followingnum, followernum, videonum),
					// which are copied into the session user under the names the rest of the code
					// reads.
					user.put("phone", refreshedUser.get("phone"));
					user.put("following", refreshedUser.get("followingnum"));
					user.put("followers", refreshedUser.get("followernum"));
					user.put("videos", refreshedUser.get("videonum"));
					String av = (String) refreshedUser.get("avatar");
					user.put("avatar",
							refreshedUser.get("avatar"));
					SessionStore.getInstance().setSignInUser(user);

					int drawable = com.mob.tools.c.j.a(host.getContext(),
							"srec_default_user_icon");
					sharePort.avatarView.a(av, drawable);
				}
			};
			urh.setDialog(pb);
			MilaLiaApi.getProfile(null, urh);
		}
		sharePort.avatarView.a(
				(String) user.get("avatar"), drawable);

		// Each view is filled inside its own try block, so a failing thumbnail, duration or size
		// only logs the error and the remaining views are still filled.
		try {
			int width = sharePort.thumbnailView.getWidth();
			videoPath = uploader.saveThumbnail(width);
			Bitmap bitmap = com.mob.tools.c.b.a(videoPath);
			int sdk = Build.VERSION.SDK_INT;
			// View.setBackground exists from API 16; older devices fall back to the deprecated
			// setBackgroundDrawable.
			if (sdk >= 16) {
				sharePort.thumbnailView.setBackground(new BitmapDrawable(
						host.getContext().getResources(),
						roundCorners(bitmap)));
			} else {
				sharePort.thumbnailView.setBackgroundDrawable(new BitmapDrawable(
						host.getContext().getResources(),
						roundCorners(bitmap)));
			}
		} catch (Throwable e) {
			MilaLiaProvider.getShared().logError(e);
		}

		try {
			// Milliseconds are floored to whole seconds with a minimum of 1, so a 400 ms clip
			// shows as 1 second.
			int duration = (int) (uploader.getDuration() / 1000);
			if (duration < 1) {
				duration = 1;
			}
			sharePort.durationView.setText(MilaLiaApi.formatTimeAgo(duration));
		} catch (Throwable e) {
			MilaLiaProvider.getShared().logError(e);
		}

		try {
			// Integer KB, e.g. 2600 KB gives 2 and remainder 552, shown as "2.53 MB"; anything
			// under 1 KB is shown as "1 KB".
			int size = (int) (uploader.getFileSize() / 1024);
			if (size < 1) {
				sharePort.sizeLabel.setText("1 KB");
			} else if (size < 1024) {
				sharePort.sizeLabel.setText(size + " KB");
			} else {
				// Two digits of the fraction are kept with zero padding: a 40 KB remainder gives
				// 40*100/1024 = 3, shown as ".03".
				int suffix = size % 1024 * 100 / 1024;
				sharePort.sizeLabel.setText((size / 1024) + "." + (suffix < 10 ? "0" : "") + suffix
						+ " MB");
			}
		} catch (Throwable e) {
			MilaLiaProvider.getShared().logError(e);
		}

		// 随机选择一个标题
		try {
			String title = null;
			ArrayList<HashMap<String, Object>> titles = (ArrayList<HashMap<String, Object>>) res.get("titles");
			if (titles != null && titles.size() > 0) {
				int size = titles.size();
				// The generator is seeded with the current time, and one entry is picked uniformly
				// from the title list.
				Random r = new Random(System.currentTimeMillis());
				int index = r.nextInt(size);
				HashMap<String, Object> tp = titles.get(index);
				title = (String) tp.get("title");
				if (uploader != null && uploader.getAttData() != null) {
					HashMap<String, String> data = uploader.getAttData();
					// Each "{key}" in the template is replaced by its value, e.g. "{score} points"
					// with score=90 becomes "90 points".
					for (Map.Entry<String, String> ent : data.entrySet()) {
						title = title.replace("{" + ent.getKey() + "}", (CharSequence) ent.getValue());
					}
				} else {
					// Without attachment data the picked template is dropped, so the uploader's
					// title is left unchanged.
					title = null;
				}
			}
			if (!TextUtils.isEmpty(title)) {
				uploader.setTitle(title);
			}
		} catch (Throwable e) {
			MilaLiaProvider.getShared().logError(e);
		}

		String title = uploader.resolveTitle(null);
		sharePort.descriptionEdit.setText(title);

		sharePort.descriptionEdit.addTextChangedListener(new TextWatcher() {
			// Lets the refill below happen only once: the first time the box is emptied it is
			// restored to the uploader's title, and after that the user can clear it.
			private int filled;

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (sharePort.descriptionEdit.getText().length() <= 0 && filled == 0
						&& uploader != null && !TextUtils.isEmpty(uploader.getTitle())) {
					sharePort.descriptionEdit.setText(uploader.getTitle());
					filled = 1;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		String[] names = com.mob.a.c.a();
		int size1 = names == null ? 0 : names.length;
		// The share button is hidden when the returned array is null or empty.
		sharePort.shareButton.setVisibility(size1 <= 0 ? View.GONE : View.VISIBLE);
	}

	public Bitmap roundCorners(Bitmap bitmap) throws Throwable {
		Bitmap output;
		{
			int width = sharePort.thumbnailView.getWidth();
			int height = sharePort.thumbnailView.getHeight();
			// The output takes the thumbnail view's size and is filled black. The frame is drawn
			// at the left and centered vertically, so a 150 px frame in a 200 px view starts at y
			// = 25.
			output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final int color = 0xff000000;
			canvas.drawColor(color);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawBitmap(bitmap, 0, (height - bitmap.getHeight()) / 2, paint);
		}

		// 角落处理
		int radius = GuiUtils.dp(5);
		return com.mob.tools.c.b.a(output,
				output.getWidth(), output.getHeight(),
				radius, radius, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(sharePort.backBar)) {
			// 关闭
			host.close();
		}

		else if (v.equals(sharePort.avatarView)) {
			// 创建页面并指定背景图片
			UploadPage page = new UploadPage();
			page.setBackground(host.getBackground());
			page.sendWithCallback(com.mob.a_2.b(), (Runnable) null);
		}

		else if (v.equals(sharePort.thumbnailView)) {
			// 预览
			PreviewActivity preview = new PreviewActivity();
			preview.selectItem(uploader.getId());
			preview.show(v.getContext(), null);
		}

		else if (v.equals(sharePort.uploadLabel)) {
			// 上传
			shareTitle = sharePort.descriptionEdit.getText().toString();
			// The title is passed with the upload request, and the actual transfer starts only
			// inside the callback.
			uploader.uploadVideo(host.getContext(), shareTitle, new Runnable() {
				@Override
				public void run() {
					uploader.startUpload(v.getContext(), false);
				}
			});
		}

		else if (v.equals(sharePort.shareButton)) {
			// When not initialized, the share runs straight after the upload starts; uploadVideo's
			// uninitialized branch shares without checking for a video id.
			if (!MilaLia.isInitialized()) {
				// 上传
				shareTitle = sharePort.descriptionEdit.getText().toString();
				uploader.uploadVideo(host.getContext(), shareTitle, new Runnable() {
					@Override
					public void run() {
						uploader.startUpload(v.getContext(), false);

						uploadVideo(shareTitle);
					}
				});
				return ;
			}

			// 判断是否有videoid
			if (uploader.hasVid()) {
				shareTitle = sharePort.descriptionEdit.getText().toString();
				uploadVideo(shareTitle);
			} else {
				// 等待上传
				waitingUpload = true;
				// 上传
				shareTitle = sharePort.descriptionEdit.getText().toString();
				uploader.uploadVideo(host.getContext(), shareTitle, new Runnable() {
					@Override
					public void run() {
						uploader.startUpload(v.getContext(), false);
					}
				});
			}
		}
	}

	private void uploadVideo(String title) {
		// Once initialized, a share needs a video id; without one the user only gets a toast
		// asking them to wait.
		if (MilaLia.isInitialized()) {
			if (uploader.hasVid()) {
				// 分享当前视频
				ShareHelper.shareVideo(title, uploader.getVideoUrl(), host.getContext(), videoPath);
			} else {
				int error = com.mob.tools.c.j.b(host.getContext(), "srec_video_uploading_waited");
				Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			}
		} else {
			ShareHelper.shareVideo(title, uploader.getVideoUrl(), host.getContext(), videoPath);
		}
	}

	@Override
	public void onUpdated(VideoRecord video) {
		// Both values are read now into finals because the callback may run later, after the
		// record has changed.
		final int progress = video.getProgress();
		final boolean cancel = ((VideoUploadTask) video).isDone();
		com.mob.tools.c.n.a(1, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (progress < 100) {
					if (cancel) {
						sharePort.uploadLabel.setText(com.mob.tools.c.j.b(host.getContext(),
								"srec_uploading"));
					} else {
						sharePort.uploadLabel.setText(com.mob.tools.c.j.b(host.getContext(),
								"srec_upload_video"));
					}

					int screenWidth = com.mob.tools.c.j.d(host.getContext());
					int bgWidth = screenWidth - GuiUtils.dp(20);
					ViewGroup.LayoutParams VL = sharePort.progressBackground.getLayoutParams();
					// The bar width scales with integer progress, e.g. with bgWidth 1000 and
					// progress 37 the width is 370.
					VL.width = bgWidth * progress / 100;
					sharePort.progressBackground.setLayoutParams(VL);
				} else {
					sharePort.uploadLabel.setText(com.mob.tools.c.j.b(host.getContext(),
							"srec_video_uploaded"));
					uploadDone = true;

					ViewGroup.LayoutParams VL = sharePort.progressBackground.getLayoutParams();
					VL.width = ViewGroup.LayoutParams.MATCH_PARENT;
					sharePort.progressBackground.setLayoutParams(VL);

					// A deferred share fires only when a share was requested earlier and the
					// upload has produced a video id; the flag is cleared first so it runs once.
					if (MilaLia.isInitialized() && waitingUpload && uploader.hasVid()) {
						waitingUpload = false;
						uploadVideo(shareTitle);
					}
				}
				int screenWidth = com.mob.tools.c.j.d(host.getContext());
				int bgWidth = screenWidth - GuiUtils.dp(20);
				ViewGroup.LayoutParams VL = sharePort.progressBackground.getLayoutParams();
				VL.width = progress >= 100 ? ViewGroup.LayoutParams.MATCH_PARENT : (bgWidth * progress / 100);
				sharePort.progressBackground.setLayoutParams(VL);
				return false;
			}
		});
	}

	@Override
	public void onRemoved(VideoRecord video) {
		// 空实现
	}

	@Override
	public void release() {
		// Resetting the flag means a completion event arriving after release does not trigger a
		// share.
		if (uploader != null && uploadDone) {
			uploader.delete();
		}
		waitingUpload = false;
	}

}
