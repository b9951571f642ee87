/*
 * Drives the screen where one recorded video is described, uploaded and shared. initPage builds
 * the view and, when an uploader is present, fetches app info behind a progress dialog. Only the
 * success callback runs bindData, which attaches click handlers and fills in the avatar, blurred
 * thumbnail, duration, size and a randomly picked title. onClick hands the edited description to
 * the uploader and then shares at once, shares from the upload's start callback, or sets
 * shareAfterUpload so that onUpdated shares when progress reaches 100. onUpdated redraws the label
 * and progress bar, and release calls delete on the uploader only if some update reported 100.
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
 * 分享页面
 *
 */
public class UploadSharePage extends UploadPresenter implements View.OnClickListener, VideoRecord.VideoRecordListener {

	/**
	 * Created in initPage and used by every other method, so bindData, onClick and onUpdated all
	 * rely on initPage having run first.
	 */
	private SrecMainSharePort sharePort;
	/**
	 * Set only by the share button when upload must come before sharing and no vid exists yet;
	 * onUpdated clears it when it fires the share, and release clears it too.
	 */
	private boolean shareAfterUpload = false;//是否需要在上传后分享
	/**
	 * Description text captured at the share click and passed to shareVideo later, so a deferred
	 * share uses the text as it was when the button was pressed, not later edits.
	 */
	private String pendingTitle;
	private boolean sharePending = false;
	/**
	 * Path returned by saveThumbnail in bindData and handed to every share call; it stays null if
	 * that step throws before the assignment.
	 */
	private String thumbPath;
	/**
	 * Becomes true in onUpdated once progress reaches 100 and is never reset; release uses it to
	 * decide whether to call delete.
	 */
	private boolean uploadDone;

	@Override
	public void initPage() {
		// The static flag is true only while this port is constructed and is reset right after, so
		// any SrecMainSharePort built later sees false.
		SrecMainSharePort.landscape = true;
		sharePort = new SrecMainSharePort(host.getContext());
		setView(sharePort);
		SrecMainSharePort.landscape = false;
		// Without an uploader only a toast appears; bindData never runs, so no click listeners are
		// attached.
		if (uploader == null) {
			int id = j.b(host.getContext(), "srec_load_video_failed");
			Toast.makeText(host.getContext(), id, Toast.LENGTH_SHORT).show();
		} else {
			// Registers this page so upload progress arrives in onUpdated.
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
			// bindData runs only from onSuccess, so on failure the views stay unbound; the
			// returned map supplies the "titles" list.
			UploadApi.getAppInfo(null, handler);
		}
	}

	private void bindData(HashMap<String, Object> appInfo) {
		sharePort.backBar.setOnClickListener(this);
		// A missing or empty user id hides the avatar; its click listener is still set below, but
		// a GONE view receives no clicks.
		if (SessionStore.getInstance().getUserId() == null || SessionStore.getInstance().getUserId().equals("") ) {//还未登录 隐藏该视图点击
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
			// With no avatar yet, the profile is fetched and its callback copies phone, counts and
			// avatar into the stored user before showing the fetched avatar. The call after this
			// block still runs at once with the empty value, before the profile returns.
			if (TextUtils.isEmpty(avatarUrl)) {// 表明还未设置头像
				Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
				dialog.show();
				UploadResultHandler handler = new UploadResultHandler() {
					@Override
					public void onSuccess(Object res) {
						HashMap<String, Object> su = SessionStore.getInstance().getSignInUser();
						HashMap<String, Object> resMap = (HashMap<String, Object>) res;
						// Server keys are renamed on the way in: followingnum, followernum and
						// videonum become following, followers and videos.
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
			// Width comes from the view's current layout; if it is still 0, Bitmap.createBitmap in
			// blurThumb throws and the catch below only logs it, leaving the background as it was.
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
			// Divided by 1000 and truncated, with 0 raised to 1, so a value of 450 shows as 1 and
			// 59,999 as 59.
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
			// A 1023-byte file shows as "1 KB". For 3,276,800 bytes: 3200 KB gives 3200/1024 = 3
			// and 128 KB left, 128*100/1024 = 12 hundredths, so the label is "3.12 MB".
			int size = (int) (uploader.getFileSize() / 1024);
			if (size < 1) {
				sharePort.sizeLabel.setText("1 KB");
			} else if (size < 1024) {
				sharePort.sizeLabel.setText(size + " KB");
			} else {
				// Hundredths are truncated, not rounded: 1535 KB gives 1 and 511*100/1024 = 49, so
				// "1.49 MB".
				sharePort.sizeLabel.setText(String.format("%d.%02d MB", size / 1024, size % 1024 * 100 / 1024));
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		/* 显示标题 */
		try {
			// One entry of "titles" is chosen at random and every "{key}" in it is replaced from
			// getAttData, e.g. "Play {game}" with game=Chess becomes "Play Chess". If getAttData
			// is null the title is dropped, and with no list it stays null, so setTitle is skipped
			// in both cases.
			ArrayList<HashMap<String, Object>> titleList = (ArrayList<HashMap<String, Object>>) appInfo.get("titles");
			String title = null;
			if (titleList != null && titleList.size() > 0) {
				// Seeded with the current time in milliseconds, so each bind can pick a different
				// entry.
				Random random = new Random(System.currentTimeMillis());
				title = (String) titleList.get(random.nextInt(titleList.size())).get("title");
				if (uploader != null && uploader.getAttData() != null) {
					Set<Map.Entry<String, String>> entrySet = uploader.getAttData().entrySet();
					for (Map.Entry<String, String> entry : entrySet) {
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
		// Runs after the try, so the box is filled from resolveTitle(null) even when title
		// selection failed.
		sharePort.descriptionEdit.setText(uploader.resolveTitle(null));

		// When the user empties the box, the uploader's title is put back once; titleRestored goes
		// from 0 to 1, so clearing it again leaves it empty. The setText call triggers this
		// watcher again, but the text is then non-empty, so nothing repeats.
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

		// The share button shows only when the returned array has at least one element; null
		// counts as zero.
		String[] plats = com.mob.a.c.a();
		int available = (plats == null) ? 0 : plats.length;
		sharePort.shareButton.setVisibility(available > 0 ? View.VISIBLE : View.GONE);
	};

	/**
	 * Composes the thumbnail on a black canvas the size of the view, left-aligned and centered
	 * vertically: a view height of 300 and a bitmap height of 200 give a top offset of 50, while a
	 * taller bitmap gets a negative offset and is cut equally top and bottom. The composed bitmap
	 * and a 5 dp value go to the final call, whose result is returned; a zero view size makes
	 * createBitmap throw to the caller.
	 */
	public Bitmap blurThumb(Bitmap bmp) throws Throwable {
		int targetW = sharePort.thumbnailView.getWidth();
		int targetH = sharePort.thumbnailView.getHeight();
		// 建立空的bitmap  
		Bitmap target = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		canvas.drawColor(Color.BLACK);    // 黑色背景  
		Paint paint = new Paint();  
		paint.setAntiAlias(true);  
		canvas.drawBitmap(bmp, 0, (targetH - bmp.getHeight()) / 2, paint);  
		int blur = GuiUtils.dp(5);
		return com.mob.tools.c.b.a(target, targetW, targetH, blur, blur, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity in this order; a click on any other view does nothing.
		if (v.equals(sharePort.backBar)) {
			host.finish();
		} else if (v.equals(sharePort.avatarView)) {
			// Passes the host and the current user id to BizPlugins setup.
			BizPlugins.getInstance().setup(com.mob.a_2.b(), host, SessionStore.getInstance().getUserId());
		} else if (v.equals(sharePort.thumbnailView)) {
			PreviewActivity preview = new PreviewActivity();
			// The preview opens with the uploader's record selected.
			preview.selectItem(uploader.getId());
			preview.a(v.getContext(), null);
		} else if (v.equals(sharePort.uploadLabel)) {
			String desc = sharePort.descriptionEdit.getText().toString();
			// startUpload runs only when uploadVideo invokes this Runnable, with the current
			// description as the title.
			uploader.uploadVideo(host.getContext(), desc, new Runnable() {
				@Override
				public void run() {
					uploader.startUpload(v.getContext(), false);
				}
			});
		} else if (v.equals(sharePort.shareButton)) {
			// Three share paths: if upload is not required first, the upload starts and sharing
			// follows in the same Runnable; if a vid already exists, sharing is immediate;
			// otherwise the flag defers sharing to onUpdated.
			if (!MilaLia.needsUploadBeforeShare()) {// 不要唤起分享
				pendingTitle = sharePort.descriptionEdit.getText().toString();
				uploader.uploadVideo(host.getContext(), pendingTitle, new Runnable() {
					@Override
					public void run() {
						uploader.startUpload(v.getContext(), false);
						shareVideo(pendingTitle);
					}
				});
			} else if (uploader.hasVid()) {//已经上传过了
				pendingTitle = sharePort.descriptionEdit.getText().toString();
				shareVideo(pendingTitle);
			} else {// 直接上传文件
				// Set before the upload starts, so a progress update reaching 100 can find it.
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
	 * When upload must come first, sharing needs a vid, or else a wait toast is shown; otherwise
	 * it shares at once with whatever getVideoUrl returns.
	 */
	private void shareVideo(String pendingTitle) {
		if(MilaLia.needsUploadBeforeShare()){
			if (uploader.hasVid()) {
				ShareHelper.shareVideo(pendingTitle, uploader.getVideoUrl(), host.getContext(), thumbPath);
			} else {
				int id = j.b(host.getContext(), "srec_video_uploading_waited");
				Toast.makeText(host.getContext(), id, Toast.LENGTH_SHORT).show();
			}
		}else{
			ShareHelper.shareVideo(pendingTitle, uploader.getVideoUrl(), host.getContext(), thumbPath);
		}
	}

	@Override
	public void onRemoved(VideoRecord t) {
	}

	@Override
	public void onUpdated(VideoRecord t) {
		// Values are read now and captured as finals for the callback, which may run later.
		final int progress = t.getProgress();
		final boolean uploading = ((VideoUploadTask) t).isDone();
		n.a(1, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// At 100 or more the label switches to uploaded, uploadDone is set and the bar is
				// filled; a deferred share fires only once, because the flag is cleared before
				// shareVideo.
				if (progress >= 100) {
					sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_video_uploaded"));
					uploadDone = true;
					ViewGroup.LayoutParams viewLP = sharePort.progressBackground.getLayoutParams();
					viewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
					sharePort.progressBackground.setLayoutParams(viewLP);
					if (MilaLia.needsUploadBeforeShare() && shareAfterUpload && uploader.hasVid()) {//正在上传,允许分享
						shareAfterUpload = false;
						shareVideo(pendingTitle);
					}
				} else {
					if (uploading) {
						sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_uploading"));
					} else {
						sharePort.uploadLabel.setText(j.b(host.getContext(), "srec_upload_video"));
					}
					// Bar width scales linearly with progress: with w = 700 and progress 40 it is
					// 700*40/100 = 280.
					int w = j.d(host.getContext()) - GuiUtils.dp(20);
					ViewGroup.LayoutParams viewLP = sharePort.progressBackground.getLayoutParams();
					viewLP.width = w * progress / 100;
					sharePort.progressBackground.setLayoutParams(viewLP);
				}
				// The width is set again by the same rule: MATCH_PARENT at 100 or more, otherwise
				// the proportional value.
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
		// delete is called only after an update reached 100 while this page was alive; the
		// pending-share flag is cleared in every case.
		if (uploader != null && uploadDone) {
			uploader.delete();
		}
		shareAfterUpload = false;
	}
}
