/*
 * Drives a landscape screen for a locally recorded video: it plays the clip over a thumbnail seek
 * bar and lets the user rename, trim, delete or share it, while the control bar hides itself when
 * idle. initPage creates the hide Handler and then calls setupPlayer, which builds the layout and
 * wires the controls to onClick. setupPlayer also starts a background thumbnail pass that ends by
 * preparing the video on the UI thread. Many interactions repost Handler message 1 with a 3000 ms
 * delay, and handleMessage uses it to hide the controls. Trimming rewrites the file on a worker
 * thread and then rebuilds the player by calling setupPlayer again. The deleteOnFinish flag
 * together with task.hasVid() decides both the result that onFinish reports and whether release
 * deletes the task.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.core.biz.RecordCallback;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.gui.layouts.land.SrecLocalVideoPlayerLand;
import cn.milalia.gui.page.BaseController;
import cn.milalia.gui.page.SoftInputPage;
import cn.milalia.recorder.media.MediaEditor;
import cn.milalia.recorder.media.MediaSource;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.VideoUploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LocalVideoEditorController extends BaseController implements Handler.Callback,
		View.OnClickListener {
	/**
	 * Static, so every instance shares it: trimVideo holds it while rewriting a file, which keeps
	 * two trims from running at once.
	 */
	private static Object lock = new Object();
	private SrecLocalVideoPlayerLand playerLayout;
	/**
	 * When true, the edit button is hidden and edit taps only show a toast. It is set from the
	 * task's state or once a share starts an upload.
	 */
	private boolean uploading;
	/**
	 * Carries only message 1, the delayed auto-hide. It is created in initPage before setupPlayer
	 * posts to it.
	 */
	private Handler hideHandler;
	/**
	 * Set by the delete action. Both onFinish and release read it to decide on deletion.
	 */
	private boolean deleteOnFinish;

	@Override
	public void setUploader(VideoUploadTask task) {
		super.setUploader(task);
		// A task counts as uploading once it is done or has any progress. setupPlayer reads this
		// flag, so the value in place when initPage runs decides whether the edit button is shown.
		uploading = task.isDone() || task.getProgress() > 0;
	}

	@Override
	public void initPage() {
		hideHandler = new Handler(this);
		setupPlayer();
	}

	private void setupPlayer() {
		// Each call builds a new layout and replaces the view. trimVideo relies on this to reload
		// the player after rewriting the file.
		playerLayout = new SrecLocalVideoPlayerLand(host.getActivity());
		playerLayout.setActivity(host);
		setView(playerLayout);
		task.setListener(playerLayout.controller);
		playerLayout.controller.setOnClickListener(this);
		playerLayout.overlay.setOnClickListener(this);
		playerLayout.controller.titleEdit.setText(task.getTitle());

		playerLayout.controller.backButton.setOnClickListener(this);
		playerLayout.controller.playButton.setOnClickListener(this);
		int playIcon = com.mob.tools.c.j.a(host.getActivity(),
				"srec_pause_video_icon_base");
		playerLayout.controller.playButton.setBackgroundResource(playIcon);
		if (uploading) {
			playerLayout.controller.editButton.setVisibility(View.INVISIBLE);
		} else {
			playerLayout.controller.editButton.setVisibility(View.VISIBLE);
			playerLayout.controller.editButton.setOnClickListener(this);
		}
		playerLayout.controller.shareButton.setOnClickListener(this);
		playerLayout.controller.saveButton.setOnClickListener(this);

		@SuppressWarnings("unchecked")
		HashMap<String, Object> user = SessionStore
				.getInstance().getSignInUser();
		int defaultIconRes = com.mob.tools.c.j.a(host.getActivity(),
				"srec_default_user_icon");
		// An empty or missing avatar triggers a profile fetch. The current value is still applied
		// below with the default icon, and the success callback replaces it once the data arrives.
		if (TextUtils.isEmpty((String) user.get("avatar"))) {
			final Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
			dialog.show();
			UploadResultHandler h = new UploadResultHandler(){
				@Override
				public void onSuccess(Object resp) {
					HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
					HashMap<String, Object> data = (HashMap<String, Object> ) resp;
					// Copies the response fields into the session user under local keys
					// (followingnum becomes following, followernum becomes followers, videonum
					// becomes videos), then stores the user again.
					user.put("phone", data.get("phone"));
					user.put("following", data.get("followingnum"));
					user.put("followers", data.get("followernum"));
					user.put("videos", data.get("videonum"));
					String avatar = (String) data.get("avatar");
					user.put("avatar", data.get("avatar"));
					SessionStore.getInstance().setSignInUser(user);
					int defaultIconRes = com.mob.tools.c.j.a(host.getActivity(),
									"srec_default_user_icon");
					playerLayout.controller.avatarView.a(avatar,
							defaultIconRes);
				}
			};
			// The progress dialog shown above is passed to the handler.
			h.setDialog(dialog);
			MilaLiaApi.getProfile(null, h);
		}

		playerLayout.controller.avatarView.a((String) user.get("avatar"),
				defaultIconRes);
		int byX = com.mob.tools.c.j.b(host.getActivity(), "srec_by_x");
		playerLayout.controller.nicknameText.setText(host.getActivity()
				.getString(byX, user.get("nickname")));
		// Makes 4*4-1 = 15 thumbnail slots.
		generateThumbnails(new Bitmap[4 * 4 - 1], task);
	}

	private void generateThumbnails(final Bitmap[] thumbnails,
			final VideoUploadTask task) {
		final Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				// Each slot i asks for the frame at (i+1)/(length+1). With 15 slots that runs from
				// 1/16 to 15/16, evenly spaced and never exactly 0 or 1. A frame that fails or
				// comes back null or recycled leaves its slot null, and the loop moves on.
				for (int i = 0; i < thumbnails.length; i++) {
					float seek = (i + 1);
					try {
						Bitmap bm = task.getFrameAt(seek
								/ (thumbnails.length + 1));
						if (bm != null && !bm.isRecycled()) {
							Bitmap thumb = com.mob.tools.c.b.a(bm,
									bm.getWidth() / 8);
							thumbnails[i] = thumb;
						}
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
				playerLayout.controller.seekBar.setSegments(thumbnails);
				// Playback setup and dialog dismissal wait until all thumbnails are done. The
				// progress dialog therefore covers the whole pass.
				host.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playerLayout.videoView.setVideoPath(task.getPath());
						try {
							playerLayout.videoView.prepare();
						} catch (Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
						playerLayout.controller.setVisibility(View.VISIBLE);
						playerLayout.overlay.setVisibility(View.INVISIBLE);
						// Shows the controls and schedules the first auto-hide 3000 ms later.
						hideHandler.sendEmptyMessageDelayed(1, 3000);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onPause() {
		// Pauses only when something is playing. The button then switches to the play icon so it
		// matches the paused state.
		if (playerLayout.videoView.isPlaying()) {
			int playIcon;
			try {
				playerLayout.videoView.pause();
				playIcon = com.mob.tools.c.j.a(host.getActivity(),
						"srec_play_video_icon_base");
				playerLayout.controller.playButton
						.setBackgroundResource(playIcon);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

	@Override
	public boolean onFinish() {
		HashMap<String, Object> res = new HashMap<String, Object>();
		// Asks the caller to delete the video when the user chose delete or when task.hasVid() is
		// true. The same condition drives the deletion in release.
		if (task != null && (deleteOnFinish || task.hasVid())) {
			res.put("deleteOnFinish", true);
		}
		host.setResult(res);
		return false;
	}

	@Override
	public void release() {
		// Drops any pending auto-hide first, so it cannot run against a player that is being torn
		// down.
		hideHandler.removeMessages(1);
		com.mob.tools.c.d.a(host.getActivity()).a(playerLayout.controller.titleEdit);
		try {
			if (playerLayout.videoView.isPlaying()) {
				playerLayout.videoView.pause();
			}
			playerLayout.videoView.stop();
			playerLayout.videoView.release();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		if (task != null && (deleteOnFinish || task.hasVid())) {
			task.delete();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by identity of the tapped view. The trim and delete entries are recognised by
		// their tag, and share entries are checked last against the shareButtons array.
		if (v.equals(playerLayout.overlay)) {
			playerLayout.controller.setVisibility(View.VISIBLE);
			playerLayout.overlay.setVisibility(View.INVISIBLE);
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(playerLayout.controller)) {
			// A tap on the visible control bar hides it at once, without waiting for the timer.
			playerLayout.controller.setVisibility(View.INVISIBLE);
			playerLayout.overlay.setVisibility(View.VISIBLE);
		} else if (v.equals(playerLayout.controller.backButton)) {
			host.close();
		} else if (v.equals(playerLayout.controller.playButton)) {
			if (playerLayout.videoView.isPlaying()) {
				int playIcon;
				try {
					playerLayout.videoView.pause();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				playIcon = com.mob.tools.c.j.a(host.getActivity(),
						"srec_play_video_icon_base");
				playerLayout.controller.playButton
						.setBackgroundResource(playIcon);
			} else {
				// After playback has reached the end, play starts again from the trim start on the
				// seek bar instead of from the position where it stopped.
				if (playerLayout.finished) {
					try {
						playerLayout.videoView.seekTo(playerLayout.controller.seekBar
								.getStart());
						playerLayout.finished = false;
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
				int pauseIcon = com.mob.tools.c.j.a(host.getActivity(),
						"srec_pause_video_icon_base");
				playerLayout.controller.playButton
						.setBackgroundResource(pauseIcon);
				try {
					playerLayout.videoView.play();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
			}
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(playerLayout.controller.editButton)) {
			if (uploading) {
				int msg = com.mob.tools.c.j.b(host.getActivity(),
						"srec_content_can_not_be_changed_on_uploading");
				Toast.makeText(host.getActivity(), msg, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Editing is turned on only while the title is read-only (TYPE_NULL). Later taps
				// leave the field as it is. The cursor is placed at the end of the existing title.
				if (playerLayout.controller.titleEdit.getInputType() == InputType.TYPE_NULL) {
					playerLayout.controller.titleEdit
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					playerLayout.controller.titleEdit.requestFocus();
					com.mob.tools.c.d.a(host.getActivity()).b(playerLayout.controller.titleEdit);
					playerLayout.controller.titleEdit
							.setSelection(playerLayout.controller.titleEdit
									.length());
				}
			}
		} else if (v.equals(playerLayout.controller.shareButton)) {
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(playerLayout.controller.noticeView)) {
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(playerLayout.controller.saveButton)) {
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if ("srec_trim".equals(v.getTag())) {
			int trimS = playerLayout.controller.seekBar.getStart();
			int trimE = playerLayout.controller.seekBar.getEnd();
			int maxS = playerLayout.controller.seekBar.getMax();
			// Compares whole seconds. For example, start 0, end 10500 and max 10900 give 10 - 0 ==
			// 10, so the selection counts as the full clip: an error toast is shown and nothing is
			// trimmed.
			if ((trimE / 1000 - trimS / 1000) == maxS / 1000) {
				int msg = com.mob.tools.c.j.b(host.getActivity(),
						"srec_trim_range_error");
				Toast.makeText(host.getActivity(), msg, Toast.LENGTH_SHORT)
						.show();
			} else {
				trimVideo(trimS, trimE);
			}
			playerLayout.controller.reset();
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if ("srec_delete".equals(v.getTag())) {
			// 直接返回，然后标记删除
			deleteOnFinish = true;
			host.close();
			playerLayout.controller.reset();
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 3000);
		} else if (playerLayout.controller.shareButtons != null) {
			for (int i = 0; i < playerLayout.controller.shareButtons.length; i++) {
				if (v.equals(playerLayout.controller.shareButtons[i])) {
					// A StringBuilder tag holds the platform name. The title is read now, and the
					// share runs only from the callback that uploadVideo receives, after the
					// upload has been started.
					if (v.getTag() instanceof StringBuilder) {
						final String tag = v.getTag().toString();
						final String title = playerLayout.controller.titleEdit.getText()
								.toString();
						task.uploadVideo(v.getContext(), title, new Runnable() {
							@Override
							public void run() {
								task.startUpload(v.getContext(), false);
								shareVideo(tag, title);
							}
						});
						// Once a share begins, the video counts as uploading and can no longer be
						// edited.
						uploading = true;
						playerLayout.controller.editButton.setVisibility(View.INVISIBLE);
					} else {
						@SuppressWarnings("unchecked")
						Map.Entry<String, RecordCallback> entry = (Map.Entry<String, RecordCallback>) v
								.getTag();
						// The callback still fires with a null source if building the MediaSource
						// throws.
						if (entry.getValue() != null) {
							MediaSource source = null;
							try {
								com.mob.tools.c.i.a("MP4",
										MediaSource.class.getName());
								source = (MediaSource) com.mob.tools.c.i.a(
										"MP4", task);
							} catch (Throwable t) {
								MilaLiaProvider.getShared().logError(t);
							}
							entry.getValue()
									.onEvent(entry.getKey(), source);
						}
					}
					playerLayout.controller.reset();
					hideHandler.removeMessages(1);
					hideHandler.sendEmptyMessageDelayed(1, 3000);
					break;
				}
			}
		}
	}

	private void shareVideo(String platform, String title) {
		try {
			// The thumbnail is saved at 168 dp and shared together with the task's video URL. Any
			// failure is logged and the share is skipped.
			int dp168 = GuiUtils.dp(168);
			String path = task.saveThumbnail(dp168);
			ShareHelper.shareVideoTo(platform, title, task.getVideoUrl(),
					null, path, host.getActivity());
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// 无操作时自动隐藏控制栏
				int inputType = playerLayout.controller.titleEdit.getInputType();
				boolean sharing = playerLayout.controller.loadingView
						.getVisibility() == View.VISIBLE;
				// The controls are hidden only when playerLayout.playing is false, the title is
				// read-only and the loading view is not visible. In any other state the check is
				// posted again 3000 ms later.
				if (!playerLayout.playing
						&& inputType == InputType.TYPE_NULL && !sharing) {
					playerLayout.controller.setVisibility(View.INVISIBLE);
					playerLayout.overlay.setVisibility(View.VISIBLE);
				} else {
					hideHandler.sendEmptyMessageDelayed(1, 3000);
				}
			}
			break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void showControls() {
		playerLayout.controller.setVisibility(View.VISIBLE);
		playerLayout.overlay.setVisibility(View.INVISIBLE);
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 3000);
	}

	private void trimVideo(final int trimS, final int trimE) {
		final Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				// The trim writes to <path>.tmp, removing any leftover file of that name first.
				// The source is replaced only if the editor produced the tmp file. If the source
				// is missing, nothing is done and only the finally block runs.
				synchronized (lock) {
					try {
						File src = new File(task.getPath());
						if (src.exists()) {
							String tmpPath = task.getPath() + ".tmp";
							File tmp = new File(tmpPath);
							if (tmp.exists()) {
								tmp.delete();
							}
							MediaEditor editor = new MediaEditor();
							editor.trimVideo(src.getAbsolutePath(), tmp.getAbsolutePath(),
									 trimS, trimE);
							if (tmp.exists()) {
								src.delete();
								tmp.renameTo(src);
							}
							// After a successful trim, the old player is stopped and released
							// before setupPlayer rebuilds the view and the thumbnails from the
							// rewritten file.
							host.getActivity().runOnUiThread(new Runnable(){
								@Override
								public void run() {
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									try {
										playerLayout.videoView.stop();
										playerLayout.videoView.release();
									} catch (Throwable t) {
										MilaLiaProvider.getShared().logError(t);
									}
									setupPlayer();
								}
								
							});
						}
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					} finally {
						// Dismisses the dialog on every path, including errors. The isShowing
						// check makes a second dismiss after the success path harmless.
						host.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
					}
				}
			}
		}.start();
	}

	@Override
	public void refreshNotice() {
		// 已有 .n 文件时隐藏提示
		String videoes = com.mob.tools.c.j.k(host.getActivity(), "videoes");
		// The notice is hidden when a file named <task id>.n exists under the videoes path. This
		// method only ever hides the notice and never shows it again.
		File f = new File(videoes, task.getId() + ".n");
		if (f.exists()) {
			playerLayout.controller.noticeView.setVisibility(View.GONE);
		}
	}

}
