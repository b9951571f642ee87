/*
 * Runs the describe, upload and share screen for one recorded video. initPage builds the view and,
 * if an uploader exists, requests app info behind a progress dialog, and bindData runs only from
 * that request's success callback. bindData wires the clicks and fills in the avatar, blurred
 * thumbnail, duration, size and a random template title. onClick passes the description to the
 * uploader and then shares immediately, shares inside the upload's start Runnable, or sets
 * shareAfterUpload for onUpdated to act on at 100 percent. onUpdated resizes the progress bar and
 * relabels it, and release calls delete on the uploader only after a completed upload.
 */
package cn.milalia.uploader.biz.upload;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import cn.milalia.core.biz.BizPlugins;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.preview.PreviewActivity;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 分享页面（变体）
 *
 */
public class UploadShareVariantPage extends UploadPresenter implements View.OnClickListener, VideoRecord.VideoRecordListener {

	/**
	 * Built in initPage and read by bindData, onClick and onUpdated, which all assume initPage ran
	 * first.
	 */
	private SrecMainSharePort sharePort;
	/**
	 * Set only on the share path that needs an upload before sharing and has no vid yet; cleared
	 * by onUpdated when it shares and by release.
	 */
	private boolean shareAfterUpload;// 是否需要在上传后分享
	/**
	 * Holds the description as it was at the share click, for shares that happen later in
	 * onUpdated.
	 */
	private String pendingTitle;
	/**
	 * Filled by saveThumbnail during bindData and passed to each share; null if that step threw
	 * first.
	 */
	private String thumbPath;
	/**
	 * Set to true in onUpdated at 100 percent and never reset; release checks it before calling
	 * delete.
	 */
	private boolean uploadDone;

	public UploadShareVariantPage() {
		// Starts as an empty string, not null, so the field holds text before any share click.
		pendingTitle = "";
		shareAfterUpload = false;
	}

	@Override
	public void initPage() {
		// The static landscape flag is left untouched here, so the port is built with whatever
		// value it currently holds.
		sharePort = new SrecMainSharePort(host.getContext());
		setView(sharePort);
		// With no uploader, only a toast is shown and bindData never runs, so no listeners get
		// attached.
		if (uploader == null) {
			int id = j.b(host.getContext(), "srec_load_video_failed");
			Toast.makeText(host.getContext(), id, Toast.LENGTH_SHORT).show();
		} else {
			// Progress updates for this upload are delivered to onUpdated from now on.
			uploader.setListener(this);
			Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
			dialog.show();
			UploadResultHandler handler = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					bindData((HashMap<String, Object>) res);
				}
			};
			handler.setDialog(dialog);
			// Views are bound only if this request succeeds; its map provides the "titles" list.
			UploadApi.getAppInfo(null, handler);
		}
	}

	private void bindData(HashMap<String, Object> appInfo) {
		sharePort.backBar.setOnClickListener(this);
		// A null or empty user id hides the avatar, so the listener set below can never fire for
		// it.
		if (SessionStore.getInstance().getUserId() == null || SessionStore.getInstance().getUserId().equals("")) {// 还未登录 隐藏该视图点击
			sharePort.avatarView.setVisibility(View.GONE);
		}
		sharePort.avatarView.setOnClickListener(this);
		sharePort.thumbnailView.setOnClickListener(this);
		sharePort.uploadLabel.setOnClickListener(this);
		sharePort.shareButton.setOnClickListener(this);

		/* 显示头像 */
		HashMap<String, Object> signInUser = SessionStore.getInstance().getSignInUser();
		if (signInUser != null && !signInUser.isEmpty()) {
			int defaultIcon = j.a(host.getContext(), "srec_default_user_icon");
			String avatarUrl = (String) signInUser.get("avatar");
			// With an empty avatar, the profile is requested and its callback stores phone, counts
			// and avatar in the session user, then shows the new avatar. The call after this block
			// runs right away with the empty value.
			if (TextUtils.isEmpty(avatarUrl)) {// 表明还未设置头像
				Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
				dialog.show();
				UploadResultHandler handler = new UploadResultHandler() {
					@Override
					public void onSuccess(Object res) {
						HashMap<String, Object> su = SessionStore.getInstance().getSignInUser();
						HashMap<String, Object> resMap = (HashMap<String, Object>) res;
						// The server's followingnum, followernum and videonum are stored under
						// following, followers and videos.
						su.put("phone", resMap.get("phone"));
						su.put("following", resMap.get("followingnum"));
						su.put("followers", resMap.get("followernum"));
						su.put("videos", resMap.get("videonum"));
						String usrIcon = (String) (resMap.get("avatar"));
						su.put("avatar", resMap.get("avatar"));
						SessionStore.getInstance().setSignInUser(su);
						int defaultIcon = j.a(host.getContext(), "srec_default_user_icon");
						sharePort.avatarView.a(usrIcon, defaultIcon);
					}
				};
				handler.setDialog(dialog);
				UploadApi.getProfile(null, handler);
			}
			sharePort.avatarView.a((String) signInUser.get("avatar"), defaultIcon);
		}

		/* 显示缩略图 */
		try {
			// Read from the current layout; a width of 0 makes Bitmap.createBitmap in blurThumb
			// throw, and the catch only logs it.
			int width = sharePort.thumbnailView.getWidth();
			thumbPath = uploader.saveThumbnail(width);
			Bitmap bmp = com.mob.tools.c.b.a(thumbPath);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				sharePort.thumbnailView.setBackground(new BitmapDrawable(host.getContext().getResources(), blurThumb(bmp)));
			} else {
				sharePort.thumbnailView.setBackgroundDrawable(new BitmapDrawable(host.getContext().getResources(), blurThumb(bmp)));
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		/* 显示时长 */
		try {
			// Divided by 1000 and truncated, then 0 is lifted to 1: a value of 800 displays as 1,
			// and 61,500 as 61.
			int duration = (int) (uploader.getDuration() / 1000);
			if (duration < 1) {
				duration = 1;
			}
			sharePort.durationView.setText(UploadApi.formatTime(duration));
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		/* 显示大小 */
		try {
			// 500 bytes shows as "1 KB". 2,621,440 bytes is 2560 KB; 2560/1024 = 2 and
			// 512 KB left, 512*100/1024 = 50 hundredths, giving "2.50 MB".
			int size = (int) (uploader.getFileSize() / 1024);
			if (size < 1) {
				sharePort.sizeLabel.setText("1 KB");
			} else if (size < 1024) {
				sharePort.sizeLabel.setText(size + " KB");
			} else {
				// The fraction is truncated: 1100 KB gives 1 and 76*100/1024 = 7, shown as "1.07
				// MB".
				sharePort.sizeLabel.setText(String.format("%d.%02d MB", size / 1024, size % 1024 * 100 / 1024));
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		/* 显示标题 */
		try {
			// A random entry of "titles" has each "{key}" replaced by its getAttData value, e.g.
			// "{name} wins" with name=Ana becomes "Ana wins". A null getAttData drops the title,
			// and a missing or empty list leaves it null, so setTitle is not called.
			ArrayList<HashMap<String, Object>> titleList = (ArrayList<HashMap<String, Object>>) appInfo.get("titles");
			String title = null;
			if (titleList != null && titleList.size() > 0) {
				// The seed is the current time in milliseconds, so repeated binds can choose
				// different entries.
				Random random = new Random(System.currentTimeMillis());
				title = (String) titleList.get(random.nextInt(titleList.size())).get("title");
				if (uploader != null && uploader.getAttData() != null) {
					Set<Map.Entry<String, String>> es = uploader.getAttData().entrySet();
					for (Map.Entry<String, String> entry : es) {
						title = title.replace("{" + entry.getKey() + "}", entry.getValue());
					}
				} else {
					title = null;
				}
			}
			if (!TextUtils.isEmpty(title)) {
				uploader.setTitle(title);
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		// Outside the try, so resolveTitle(null) fills the box even if title selection threw.
		sharePort.descriptionEdit.setText(uploader.resolveTitle(null));

		// Refills the emptied box with the uploader's title only the first time; after
		// titleRestored becomes 1, later clearing stays empty. The nested setText fires this
		// watcher again, but the box is then non-empty, so it stops.
		final TextWatcher mTextWatcher = new TextWatcher() {
			private int titleRestored = 0;

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (sharePort.descriptionEdit.getText().length() > 0) {// 不用处理。已经有了
				} else {
					if (titleRestored == 0 && uploader != null && !TextUtils.isEmpty(uploader.getTitle())) {
						sharePort.descriptionEdit.setText(uploader.getTitle());
						titleRestored = 1;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		};
		sharePort.descriptionEdit.addTextChangedListener(mTextWatcher);

		// The share button is visible only for a non-empty array; a null result is treated as
		// zero.
		String[] plats = com.mob.a.c.a();
		int available = (plats == null) ? 0 : plats.length;
		sharePort.shareButton.setVisibility(available > 0 ? View.VISIBLE : View.GONE);
	};

	/**
	 * Draws the thumbnail on a black canvas matching the view's size, at x = 0 and centered
	 * vertically: a view height of 240 and a bitmap height of 180 give y = 30, and a taller bitmap
	 * gets a negative y and is trimmed equally. The canvas bitmap and a 5 dp value go to the last
	 * call, whose result is returned; a zero view size throws to the caller.
	 */
	public Bitmap blurThumb(Bitmap bmp) throws Throwable {
		int targetW = sharePort.thumbnailView.getWidth();
		int targetH = sharePort.thumbnailView.getHeight();
		// 建立空的bitmap
		Bitmap target = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		canvas.drawColor(Color.BLACK); // 黑色背景
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmp, 0, (targetH - bmp.getHeight()) / 2, paint);
		int blur = GuiUtils.dp(5);
		return com.mob.tools.c.b.a(target, targetW, targetH, blur, blur, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Checked by identity in this order; clicks on other views are ignored.
		if (v.equals(sharePort.backBar)) {
			host.finish();
		} else if (v.equals(sharePort.avatarView)) {
			// Hands the host and the current user id to BizPlugins setup.
			BizPlugins.getInstance().setup(com.mob.a_2.b(), host, SessionStore.getInstance().getUserId());
		} else if (v.equals(sharePort.thumbnailView)) {
			PreviewActivity preview = new PreviewActivity();
			// Opens the preview with the uploader's record selected.
			preview.selectItem(uploader.getId());
			preview.a(v.getContext(), null);
		} else if (v.equals(sharePort.uploadLabel)) {
			String desc = sharePort.descriptionEdit.getText().toString();
			// The description becomes the title, and startUpload runs only when uploadVideo calls
			// back this Runnable.
			uploader.uploadVideo(host.getContext(), desc, new Runnable() {
				@Override
				public void run() {
					uploader.startUpload(v.getContext(), false);
				}
			});
		} else if (v.equals(sharePort.shareButton)) {
			// Three cases: without the upload-first rule, sharing follows startUpload in the same
			// Runnable; with a vid already present, sharing happens now; otherwise sharing waits
			// for onUpdated via the flag.
			if (!MilaLia.needsUploadBeforeShare()) {// 不要唤起分享
				pendingTitle = sharePort.descriptionEdit.getText().toString();
				uploader.uploadVideo(host.getContext(), pendingTitle, new Runnable() {
					@Override
					public void run() {
						uploader.startUpload(v.getContext(), false);
						shareVideo(pendingTitle);
					}
				});
			} else if (uploader.hasVid()) {// 已经上传过了
				pendingTitle = sharePort.descriptionEdit.getText().toString();
				shareVideo(pendingTitle);
			} else {// 直接上传文件
				// Set before uploading so that an update reaching 100 sees it.
				shareAfterUpload = true;
				pendingTitle = sharePort.descriptionEdit.getText().toString();
				uploader.uploadVideo(host.getContext(), pendingTitle, new Runnable() {
					@Override
					public void run() {
						uploader.startUpload(v.getContext(), false);
					}
				});
			}
		}
	}

	/**
	 * Under the upload-first rule, a share needs a vid, or a wait toast appears instead; without
	 * the rule it shares immediately with whatever getVideoUrl returns.
	 */
	private void shareVideo(String pendingTitle) {
		if (MilaLia.needsUploadBeforeShare()) {
			if (uploader.hasVid()) {
				ShareHelper.shareVideo(pendingTitle, uploader.getVideoUrl(), host.getContext(), thumbPath);
			} else {
				int id = j.b(host.getContext(), "srec_video_uploading_waited");
				Toast.makeText(host.getContext(), id, Toast.LENGTH_SHORT).show();
			}
		} else {
			ShareHelper.shareVideo(pendingTitle, uploader.getVideoUrl(), host.getContext(), thumbPath);
		}
	}

	@Override
	public void onRemoved(VideoRecord t) {
	}

	@Override
	public void onUpdated(VideoRecord t) {
		// Read up front and captured as finals, because the callback may run later.
		final int progress = t.getProgress();
		final boolean uploading = ((VideoUploadTask) t).isDone();
		n.a(1, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// At 100 or more: uploaded label, uploadDone set, full-width bar, and a deferred
				// share that fires once since the flag is cleared before shareVideo.
				if (progress >= 100) {
					sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_video_uploaded"));
					uploadDone = true;
					ViewGroup.LayoutParams viewLP = sharePort.progressBackground.getLayoutParams();
					viewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
					sharePort.progressBackground.setLayoutParams(viewLP);
					if (MilaLia.needsUploadBeforeShare() && shareAfterUpload && uploader.hasVid()) {// 正在上传,允许分享
						shareAfterUpload = false;
						shareVideo(pendingTitle);
					}
				} else {
					if (uploading) {
						sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_uploading"));
					} else {
						sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_upload_video"));
					}
					// Width is proportional to progress: w = 500 and progress 25 give 500*25/100 =
					// 125.
					int w = j.d(host.getContext()) - GuiUtils.dp(20);
					ViewGroup.LayoutParams viewLP = sharePort.progressBackground.getLayoutParams();
					viewLP.width = w * progress / 100;
					sharePort.progressBackground.setLayoutParams(viewLP);
				}
				// The same rule is applied again: MATCH_PARENT from 100 up, otherwise the
				// proportional width.
				int w = j.d(host.getContext()) - GuiUtils.dp(20);
				ViewGroup.LayoutParams viewLP = sharePort.progressBackground.getLayoutParams();
				viewLP.width = progress >= 100 ? ViewGroup.LayoutParams.MATCH_PARENT : w * progress / 100;
				sharePort.progressBackground.setLayoutParams(viewLP);
				return false;
			}
		});
	}

	@Override
	public void release() {
		// delete runs only if an upload finished while the page was open; the share flag is reset
		// regardless.
		if (uploader != null && uploadDone) {
			uploader.delete();
		}
		shareAfterUpload = false;
	}
}
