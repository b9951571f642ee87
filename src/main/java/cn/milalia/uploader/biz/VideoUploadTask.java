/*
 * Wraps stored video records as upload tasks and drives each upload. It submits metadata to obtain
 * URLs, checks the network, moves the file into the uploadings folder, uploads with progress, and
 * re-requests the upload address when an UploadOffsetNotFoundException arrives. A static map keyed
 * by record id holds the tasks in flight, so load and findById hand back the live instance instead
 * of a fresh copy, and isDone reports membership in that map. Only startUpload adds map entries.
 * discard, called on most failure and cancel paths, removes the entry and notifies the listener.
 */
package cn.milalia.uploader.biz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.UploadOffsetNotFoundException;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.uploader.biz.upload.UploadApi;

import com.mob.a_2;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoUploadTask extends VideoRecord {
	/**
	 * Set by stop and consumed by the next progress callback of the running upload.
	 */
	private boolean stopRequested;
	/**
	 * Set only by the success handler in copyAndUpload. hasVid returns it, and startUpload does
	 * nothing once it is true.
	 */
	private boolean uploaded;
	/**
	 * Shared by all instances; maps a record id to the task currently registered for it.
	 */
	private static HashMap<Long, VideoUploadTask> tasks;
	static {
		tasks = new HashMap<Long, VideoUploadTask>();
	}

	public static ArrayList<VideoUploadTask> load() {
		ArrayList<VideoRecord> list = loadAll();
		ArrayList<VideoUploadTask> tasks = new ArrayList<VideoUploadTask>();
		for (VideoRecord videoRecord : list) {
			VideoUploadTask videoUpload = new VideoUploadTask();
			videoRecord.copyTo(videoUpload);
			// Reusing the registered instance keeps its flags and handlers, so a list rebuilt
			// mid-upload still shows the running task.
			if (VideoUploadTask.tasks.containsKey(videoUpload.getId())) {
				// 之前创建过同样ID的任务，说明那个任务还存在，需要返回那个
				videoUpload = VideoUploadTask.tasks.get(videoUpload.getId());
			}
			tasks.add(videoUpload);
		}

		return tasks;
	}

	public static VideoUploadTask findById(long id) {
		ArrayList<VideoRecord> list = loadAll();
		// Unlike load, a fresh task is built only when no registered task exists. Null means no
		// stored record has this id.
		if (!tasks.containsKey(id)) {
			for (VideoRecord videoRecord : list) {
				if (videoRecord.getId() == id) {
					VideoUploadTask videoUpload = new VideoUploadTask();
					videoRecord.copyTo(videoUpload);
					return videoUpload;
				}
			}
		} else {
			return tasks.get(id);
		}
		return null;
	}

	public static VideoUploadTask getMostAdvanced() {
		ArrayList<VideoUploadTask> list = load();
		// Picks the greatest createAt, and on a tie the earlier list entry stays. An empty list
		// returns null without entering the loop.
		VideoUploadTask mostAdvanced = list.size() <= 0 ? null : list.get(0);
		for (VideoUploadTask videoUpload : list) {
			if (videoUpload.getCreateAt() > mostAdvanced.getCreateAt()) {
				mostAdvanced = videoUpload;
			}
		}
		return mostAdvanced;
	}

	@Override
	public void delete() {
		tasks.remove(getId());
		super.delete();
	}

	@Override
	public boolean isDone() {
		// True while the task sits in the shared map, that is, from startUpload until success,
		// discard or delete.
		return tasks.containsKey(getId());
	}

	@Override
	public boolean hasVid() {
		return uploaded;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * The video is submitted only while videoUrl is empty. Once videoUrl is set, onDone runs at
	 * once. A blank resolved title shows a toast and returns before any dialog is shown. onDone runs
	 * only after a successful submit.
	 */
	public void uploadVideo(final Context context, final String tmpText,
			final Runnable onDone) {
		// A non-empty videoUrl means metadata was already submitted, so only onDone runs.
		if (TextUtils.isEmpty(videoUrl)) {
			final String resolved = resolveTitle(tmpText);
			if (TextUtils.isEmpty(resolved)) {
				int srec_share_a_video_clip = j.b(
						a_2.b(), "srec_share_a_video_clip");
				Toast.makeText(a_2.b(),
						srec_share_a_video_clip, Toast.LENGTH_SHORT).show();
				return;
			}

			Dialog dialog = GuiUtils.createProgressDialog(context);
			dialog.show();

			// The success handler stores mp4Url, videoid, uploadUrl and vid before save, so later
			// calls see videoUrl set. onFinish, reached from the failure path, discards the task.
			UploadResultHandler handler = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					HashMap<String, Object> hashMap = (HashMap<String, Object>) res;
					videoUrl = (String) hashMap.get("mp4Url");
					videoId = (String) hashMap.get("videoid");
					uploadUrl = (String) hashMap.get("uploadUrl");
					vid = (String) hashMap.get("vid");
					setText(resolved);
					save();

					if (onDone != null) {
						onDone.run();
					}
				}

				@Override
				public void onFinish() {
					discard();
				}
			};
			handler.setDialog(dialog);
			UploadApi.submitVideo(getPath(), resolved, getAttData(), handler);
		} else if (onDone != null) {
			onDone.run();
		}
	}

	public String resolveTitle(String title) {
		// The fallback order is the trimmed argument, then getText, then getTitle, then the string
		// resource, then "". For example, "  clip " returns "clip", while "   " falls through to
		// getText, which is returned untrimmed.
		String tmpText = null == title ? null : title.trim();
		if (TextUtils.isEmpty(tmpText)) {
			tmpText = getText();
			if (null == tmpText || TextUtils.isEmpty(tmpText.trim())) {
				tmpText = getTitle();
				if (null == tmpText || TextUtils.isEmpty(tmpText.trim())) {
					int srec_share_a_video_clip = j.b(
							a_2.b(), "srec_share_a_video_clip");
					tmpText = a_2.b().getString(
							srec_share_a_video_clip);
					if (null == tmpText || TextUtils.isEmpty(tmpText.trim())) {
						tmpText = "";
					}
				}
			}
		}
		return tmpText;
	}

	private void discard() {
		tasks.remove(getId());
		if (listener != null) {
			listener.onUpdated(this);
		}
	}

	public void startUpload(final Context context,
			final boolean deleteOnFinish) {
		if (!uploaded) {
			// Registration happens before the network check, so the listener already sees isDone
			// true while the check or prompt runs.
			tasks.put(getId(), this);
			if (listener != null) {
				listener.onUpdated(this);
			}

			checkNetworkAndUpload(context, deleteOnFinish);
		}
	}

	private void checkNetworkAndUpload(final Context context,
			final boolean deleteOnFinish) {
		// 判断网络，如果不是wifi则弹出提示框
		String netStatus = com.mob.tools.c.d.a(context).B();
		// A null or "none" status aborts. A status starting with 4G, 3G or 2G asks for
		// confirmation unless debug mode is on, so "3G" prompts while any other string uploads at
		// once.
		if (null == netStatus || "none".equals(netStatus)) {
			// 提示网络断开了
			Toast.makeText(context,
					j.b(context, "srec_network_disconnected"),
					Toast.LENGTH_SHORT).show();

			discard();
		} else if (UploadApi.isDebug()
				|| !(netStatus.startsWith("4G") || netStatus.startsWith("3G") || netStatus
						.startsWith("2G"))) {
			// 正常上传视频
			copyAndUpload(context, deleteOnFinish);
		} else {
			// 非wifi，又没设置调试版，弹出提示框
			OnClickListener l = new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// 确定，设置为调试版，然后调用copyAndUpload
						UploadApi.setDebug(true);
						// Debug mode, now switched on, makes later checks skip this prompt for
						// every task.
						copyAndUpload(context, deleteOnFinish);
					} else {
						discard();
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(j.b(context,
					"srec_you_are_not_in_wifi_envi"));
			builder.setPositiveButton(
					j.b(context, "srec_yes"), l);
			builder.setNegativeButton(
					j.b(context, "srec_cancel"), l);
			builder.show();
		}
	}

	private void copyAndUpload(final Context context,
			final boolean deleteOnFinish) {
		// 文件不在上传目录时，先移动过去，移动失败就拷一份
		File originFile = new File(getPath());
		String uploadingsRoot = j.k(context, "uploadings");
		File uploadingFile = new File(uploadingsRoot, videoId + ".mp4");
		// When the file is already at uploadings/<videoId>.mp4, no move or save happens.
		if (!uploadingFile.getAbsolutePath().equals(getPath())) {
			// The copy fallback runs only if renameTo fails. The source is deleted only after the
			// copy completes, and any error leaves the path unchanged and discards the task.
			if (!originFile.renameTo(uploadingFile)) {
				FileOutputStream fos = null;
				FileInputStream fis = null;
				try {
					// 将源文件拷贝到目标文件
					fos = new FileOutputStream(uploadingFile);
					fis = new FileInputStream(originFile);
					byte[] b = new byte[1024];
					// Copies in 1024-byte chunks until read returns -1. The closes in finally
					// repeat the ones above and swallow their errors.
					for (int i = fis.read(b); i != -1; i = fis.read(b)) {
						fos.write(b, 0, i);
					}
					fos.flush();
					fos.close();
					fis.close();

					// 删除源文件
					originFile.delete();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
					Toast.makeText(context,
							j.b(context, "srec_upload_failed"), Toast.LENGTH_SHORT).show();
					discard();
					return;
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (Throwable ignored) {
					}
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (Throwable ignored) {
					}
				}
			}

			// 更新视频路径
			setPath(uploadingFile.getAbsolutePath());
			// Saving right after setPath keeps the stored path pointing at the moved file.
			save();
		}

		final Dialog dialog = GuiUtils.createProgressDialog(context);
		dialog.show();

		// This same map instance is handed to UploadApi.uploadVideo, and the progress callback
		// records a stop request in it.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		UploadResultHandler handler = new UploadResultHandler() {
			@Override
			public void onSuccess(Object obj) {
				// 视频上传成功，从进度列表中删除
				if (deleteOnFinish) {
					// With deleteOnFinish the stored record is removed as well. Otherwise only the
					// in-flight entry goes and the record stays.
					delete();
				} else {
					tasks.remove(getId());
				}
				uploaded = true;
				int srec_video_uploaded = j.b(context,
						"srec_video_uploaded");
				Toast.makeText(context,
						srec_video_uploaded, Toast.LENGTH_SHORT).show();
				if (listener != null) {
					listener.onUpdated(VideoUploadTask.this);
				}
			}

			@Override
			public void updateProgress(int progress) {
				// Progress only moves forward and is saved on each increase. For example, 55
				// followed by 40 keeps 55 and skips save and notify.
				if (VideoUploadTask.this.progress < progress) {
					VideoUploadTask.this.progress = progress;
					save();
					if (listener != null) {
						listener.onUpdated(VideoUploadTask.this);
					}
				}

				// The flag is cleared once it is copied into params, so one stop call adds the
				// entry once.
				if (stopRequested) {
					stopRequested = false;
					params.put("stop", true);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				MilaLiaProvider.getShared().logError(t);
				onUploadError(context, t, deleteOnFinish);
			}
		};
		handler.setDialog(dialog);
		UploadApi.uploadVideo(getPath(), uploadUrl, params, handler);
	}

	private void onUploadError(final Context context, Throwable t,
			final boolean deleteOnFinish) {
		// An offset error leads to a non-cancelable prompt built inside the callback passed to
		// n.a. Accepting calls UploadApi.updateVid for a new uploadUrl and vid, then reruns the
		// network check and the upload.
		if (t instanceof UploadOffsetNotFoundException) {
			n.a(1,new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					OnClickListener l = new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								// 确定，重新获取上传地址后重传
								UploadResultHandler handler = new UploadResultHandler() {
									@Override
									public void onSuccess(Object res) {
										HashMap<String, Object> hashMap = (HashMap<String, Object>) res;
										uploadUrl = (String) hashMap.get("uploadUrl");
										vid = (String) hashMap.get("vid");
										save();

										checkNetworkAndUpload(context, deleteOnFinish);
									}

									// Reached from the failure path of updateVid, so the task is
									// dropped with an upload-failed toast.
									@Override
									public void onFinish() {
										int srec_upload_failed = j.b(
												context, "srec_upload_failed");
										Toast.makeText(context,
												srec_upload_failed, Toast.LENGTH_SHORT).show();
										discard();
									}
								};
								UploadApi.updateVid(getPath(), getText(),
										videoId, handler);
							} else {
								int srec_upload_failed = j.b(
										context, "srec_upload_failed");
								Toast.makeText(context,
										srec_upload_failed, Toast.LENGTH_SHORT).show();

								discard();
							}
						}
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(j.b(
							context, "srec_need_to_reupload"));
					builder.setPositiveButton(
							j.b(context, "srec_yes"), l);
					builder.setNegativeButton(
							j.b(context,
									"srec_cancel"), l);
					builder.setCancelable(false);
					builder.show();
					return false;
				}
			});
		} else {
			// 上传被主动停止时不提示
			String msg = t.getMessage();
			if ("network is stopped".equals(msg)) {
				return;
			}
			Toast.makeText(context,
					j.b(context, "srec_upload_failed"),Toast.LENGTH_SHORT).show();

			discard();
		}
	}

	public void stop() {
		// discard runs first, so the task leaves the map and the listener is told at once. The
		// running upload sees the flag only at its next progress callback.
		discard();
		stopRequested = true;
	}

}
