/*
 * Drives a video trimming screen: it builds a landscape player view, fills a trim seek bar with
 * frame thumbnails on a background thread, then loads the clip and starts a 3000 ms timer that
 * hides the controls. Clicks all go through one onClick, which compares the view or its tag, and
 * the timer runs in handleMessage on the same Handler. Confirming a range writes the trimmed clip
 * over the record's file on a worker thread and then rebuilds the player from scratch. The
 * deleteOnFinish flag and record.hasVid() decide whether the record is reported for deletion and
 * then deleted when the player is released.
 */
package cn.milalia.editor.gui.trimvideo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import cn.milalia.core.biz.RecordCallback;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.recorder.media.MediaEditor;
import cn.milalia.recorder.media.MediaSource;

import com.mob.tools.c.j;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TrimVideoPresenter extends BasePresenter implements Handler.Callback,
		View.OnClickListener {

	private SrecLocalVideoPlayerLand playerView;
	private Handler handler;
	/**
	 * Static, so trims in trimVideoRange are serialized across every instance of this presenter,
	 * not just this one.
	 */
	private static Object lock = new Object();
	/**
	 * True once the record is done or has any progress; it hides the edit button in setupPlayer
	 * and makes editShareButton clicks show a toast instead of enabling the text field.
	 */
	private boolean uploading;
	/**
	 * Set only by the srec_delete tag click; together with record.hasVid() it makes
	 * finishWithResult and the titleBar click report deleteOnFinish and makes releasePlayer delete
	 * the record.
	 */
	private boolean deleteOnFinish;

	@Override
	public void setVideoInfo(VideoRecord video) {
		super.setVideoInfo(video);
		// Needs to run before initPage, since setupPlayer reads this flag to choose the edit
		// button's visibility and listener.
		uploading = video.isDone() || video.getProgress() > 0;
	}

	@Override
	public void initPage() {
		// The Handler calls back into handleMessage on this object; message 1 is the only one
		// used, as a hide-controls timer.
		handler = new Handler(this);
		setupPlayer();
	}

	/**
	 * Rebuilds the whole view from record each time it runs; trimVideoRange calls it again after
	 * replacing the file, so every listener and the thumbnail strip are recreated for the new
	 * clip.
	 */
	private void setupPlayer() {
		playerView = new SrecLocalVideoPlayerLand(host.getContext());
		playerView.setActivity(host);
		setView(playerView);

		playerView.controller.setOnClickListener(this);
		playerView.loadingCover.setOnClickListener(this);
		playerView.controller.shareContentEdit.setText(record.getText());

		playerView.controller.titleBar.setOnClickListener(this);
		playerView.controller.pauseIcon.setOnClickListener(this);
		int defBg = j.a(host.getContext(),
				"srec_pause_video_icon_base");
		playerView.controller.pauseIcon.setBackgroundResource(defBg);
		if (uploading) {
			playerView.controller.editShareButton.setVisibility(View.INVISIBLE);
		} else {
			playerView.controller.editShareButton.setVisibility(View.VISIBLE);
			playerView.controller.editShareButton.setOnClickListener(this);
		}
		playerView.controller.overlay.setOnClickListener(this);
		playerView.controller.okButton.setOnClickListener(this);

		// The user's avatar is read here but not shown
		HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
		j.a(host.getContext(), "srec_default_user_icon");
		if (user != null) {
			String avatar = (String) user.get("avatar");
		} else {
			new HashMap<String, Object>();
		}

		playerView.controller.shareButton.setVisibility(View.GONE);

		playerView.controller.overlay.setVisibility(View.GONE);

		// Fifteen tiles give sample fractions 1/16 through 15/16 in generateThumbnails.
		Bitmap[] tiles = new Bitmap[15];
		generateThumbnails(tiles, record);
	}

	/**
	 * Shows a progress dialog and grabs the frames off the UI thread, then posts the player setup
	 * back through host, so the video is loaded only after every tile has been tried; the dialog
	 * is dismissed at the end of that posted block.
	 */
	private void generateThumbnails(final Bitmap[] tiles,
			final VideoRecord record) {
		final Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < tiles.length; i++) {
					try {
						// Dividing by length + 1 keeps samples inside the clip: with 15 tiles, i =
						// 0 gives 1/16 = 0.0625 and i = 14 gives 15/16 = 0.9375, never 0 or 1.
						float fraction = (i + 1) / (tiles.length + 1F);
						Bitmap b = record.getFrameAt(fraction);
						if (b != null && !b.isRecycled())
							tiles[i] = com.mob.tools.c.b.a(b, b.getWidth() / 8);
					} catch (Throwable t) {
						MilaLiaProvider.getShared().log(t);
					}
				}
				playerView.controller.trimSeekBar.setSegments(tiles);
				host.post(new Runnable() {
					@Override
					public void run() {
						playerView.videoView.setVideoPath(record.getPath());
						try {
							playerView.videoView.prepare();
						} catch (Throwable t) {
							MilaLiaProvider.getShared().log(t);
						}
						playerView.controller.setVisibility(View.VISIBLE);
						playerView.loadingCover.setVisibility(View.INVISIBLE);
						// Starts the hide timer once the clip is prepared; handleMessage keeps
						// rescheduling it while the controls must stay visible.
						handler.sendEmptyMessageDelayed(1, 3000);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void pausePlayback() {
		// Acts only while playing, so on a paused or stopped player the icon is left unchanged.
		if (playerView.videoView.isPlaying()) {
			try {
				playerView.videoView.pause();
				int defBg = j.a(host.getContext(),
						"srec_play_video_icon_base");
				playerView.controller.pauseIcon.setBackgroundResource(defBg);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().log(t);
			}
		}
	}

	@Override
	public boolean finishWithResult() {
		final HashMap<String, Object> ret = new HashMap<String, Object>();
		if (record != null) {
			if (deleteOnFinish || record.hasVid()) {
				ret.put("deleteOnFinish", true);
			}
		}
		ret.put("videopath", record.getPath());
		host.setResultData(ret);
		return false;
	}

	@Override
	public void releasePlayer() {
		// Drops any pending hide message so handleMessage does not touch the view after the player
		// is released.
		handler.removeMessages(1);
		com.mob.tools.c.d.a(host.getContext()).a(playerView.controller.shareContentEdit);
		try {
			if (playerView.videoView.isPlaying()) {
				playerView.videoView.pause();
			}
			// stop and release run whether or not playback was active; any throw is logged and the
			// record cleanup below still runs.
			playerView.videoView.stop();
			playerView.videoView.release();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().log(t);
		}

		// Same condition as finishWithResult, so a record reported with deleteOnFinish is also
		// deleted here.
		if (record != null) {
			if (deleteOnFinish || record.hasVid()) {
				record.delete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Branches match one view by equality or by tag, in order, and only the first match runs,
		// so the label array is searched last.
		if (v.equals(playerView.loadingCover)) {
			playerView.controller.setVisibility(View.VISIBLE);
			playerView.loadingCover.setVisibility(View.INVISIBLE);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(playerView.controller)) {
			playerView.controller.setVisibility(View.INVISIBLE);
			playerView.loadingCover.setVisibility(View.VISIBLE);

		} else if (v.equals(playerView.controller.titleBar)) {
			// Closes with only the deletion flag, without the videopath entry that
			// finishWithResult adds.
			final HashMap<String, Object> ret = new HashMap<String, Object>();
			if (record != null) {
				if (deleteOnFinish || record.hasVid()) {
					ret.put("deleteOnFinish", true);
				}
			}
			host.setResultData(ret);
			host.close();

		} else if (v.equals(playerView.controller.pauseIcon)) {
			if (playerView.videoView.isPlaying()) {
				try {
					playerView.videoView.pause();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().log(t);
				}
				int defBg = j.a(host.getContext(),
						"srec_play_video_icon_base");
				playerView.controller.pauseIcon.setBackgroundResource(defBg);
			} else {
				// After playback has reached the end, play resumes from the trim bar's start
				// rather than from the end.
				if (playerView.finished) {
					try {
						playerView.videoView.seekTo(playerView.controller.trimSeekBar.getStart());
						playerView.finished = false;
					} catch (Throwable t) {
						MilaLiaProvider.getShared().log(t);
					}
				}
				int defBg = j.a(host.getContext(),
						"srec_pause_video_icon_base");
				playerView.controller.pauseIcon.setBackgroundResource(defBg);
				try {
					playerView.videoView.play();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().log(t);
				}
			}
			// Removing before re-sending keeps a single pending timer, so the controls hide 3000
			// ms after the last tap rather than the first.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);

		} else if (v.equals(playerView.controller.editShareButton)) {
			if (uploading) {
				int res = j.b(host.getContext(),
						"srec_content_can_not_be_changed_on_uploading");
				Toast.makeText(host.getContext(), res, Toast.LENGTH_SHORT)
						.show();
			} else {
				// An input type of 0 marks the text as read-only; switching to multi-line text
				// makes it editable, and the non-zero type then also keeps handleMessage from
				// hiding the controls.
				if (playerView.controller.shareContentEdit.getInputType() == 0) {
					playerView.controller.shareContentEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					playerView.controller.shareContentEdit.requestFocus();
					com.mob.tools.c.d.a(host.getContext()).b(playerView.controller.shareContentEdit);
					// Puts the cursor after the last character.
					playerView.controller.shareContentEdit.setSelection(playerView.controller.shareContentEdit.length());
				}
			}

		} else if (v.equals(playerView.controller.overlay)) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);

		} else if (v.equals(playerView.controller.shareBar)) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);

		} else if (v.equals(playerView.controller.okButton)) {
			int start = playerView.controller.trimSeekBar.getStart();
			int end = playerView.controller.trimSeekBar.getEnd();
			int duration = playerView.controller.trimSeekBar.getMax();
			// Both ends and the length are cut to whole units of 1000 by integer division, so a
			// range within one unit of the full clip counts as untrimmed: start 400, end 60000,
			// max 60000 gives 60 - 0 = 60, equal to 60, and shows the range error, while end 59000
			// gives 59 and trims.
			if (end / 1000 - start / 1000 != duration / 1000) {
				trimVideoRange(start, end);
			} else {
				int res = j.b(host.getContext(),
						"srec_trim_range_error");
				Toast.makeText(host.getContext(), res, Toast.LENGTH_SHORT)
						.show();
			}
		} else if ("trimvideo".equals(v.getTag())) {
			int start = playerView.controller.trimSeekBar.getStart();
			int end = playerView.controller.trimSeekBar.getEnd();
			int duration = playerView.controller.trimSeekBar.getMax();
			if (end / 1000 - start / 1000 != duration / 1000) {
				trimVideoRange(start, end);
			} else {
				int res = j.b(host.getContext(),
						"srec_trim_range_error");
				Toast.makeText(host.getContext(), res, Toast.LENGTH_SHORT)
						.show();
			}

			playerView.controller.hidePanels();
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);

		} else if ("srec_delete".equals(v.getTag())) {
			// Flagging before close lets finishWithResult and releasePlayer treat the record as
			// one to delete.
			deleteOnFinish = true;
			host.close();

			playerView.controller.hidePanels();
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);

		} else if (playerView.controller.labels != null) {
			for (int i =0; i < playerView.controller.labels.length; i++) {
				if (v.equals(playerView.controller.labels[i])) {
					// Each label carries a key and callback as its tag; the callback gets that key
					// and a source, which stays null if building it throws.
					Map.Entry<String, RecordCallback> entry = (Map.Entry<String, RecordCallback>) v.getTag();
					if (entry.getValue() != null) {
						MediaSource source = null;
						try {
							com.mob.tools.c.i.a("MP4", MediaSource.class.getName());
							source = (MediaSource) com.mob.tools.c.i.a("MP4", record);
						} catch (Throwable t) {
							MilaLiaProvider.getShared().log(t);
						}
						entry.getValue().onEvent(entry.getKey(), source);
					}

					playerView.controller.hidePanels();
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 3000);
					return;
				}
			}

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: { // Hide playback controls
			int inputType = playerView.controller.shareContentEdit.getInputType();
			boolean visible = playerView.controller.overlay.getVisibility() == View.VISIBLE;
			// Hides only when playback has not started, the text is not being edited and the
			// overlay is hidden; otherwise it checks again in 3000 ms, so the timer keeps polling
			// until all three hold.
			if (!playerView.started && inputType == 0 && !visible) {
				playerView.controller.setVisibility(View.INVISIBLE);
				playerView.loadingCover.setVisibility(View.VISIBLE);
			} else {
				handler.sendEmptyMessageDelayed(1, 3000);
			}
		}
		break;
		}
		return false;
	}

	@Override
	public void showControls() {
		playerView.controller.setVisibility(View.VISIBLE);
		playerView.loadingCover.setVisibility(View.INVISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Runs the trim on a worker thread under the shared lock, writing to path + .tmp first so the
	 * original is replaced only when an output file exists.
	 */
	private void trimVideoRange(final int start, final int end) {
		final Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				synchronized (lock) {
					try {
						File file = new File(record.getPath());
						if (file.exists()) {
							File tmp = new File(record.getPath() + ".tmp");
							// A leftover temp file from an earlier run is removed so that its
							// existence after trimVideo reflects this run.
							if (tmp.exists())
								tmp.delete();
							MediaEditor editor = new MediaEditor();
							editor.trimVideo(file.getAbsolutePath(), tmp.getAbsolutePath(), start, end);
							if (tmp.exists()) {
								// Delete then rename moves the trimmed file into the record's
								// path; if trimVideo produced no file the original stays.
								file.delete();
								tmp.renameTo(file);
							}
							host.post(new Runnable() {
								@Override
								public void run() {
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									try {
										playerView.videoView.stop();
										playerView.videoView.release();
									} catch (Throwable t) {
										MilaLiaProvider.getShared().log(t);
									}
									// Re-running setupPlayer loads the trimmed file and
									// regenerates the thumbnails under a new progress dialog.
									setupPlayer();
								}
							});
						}
					} catch (Exception e) {
						MilaLiaProvider.getShared().log(e);
					}
					// Posted on every path, including a missing file or an exception, so the
					// dialog is dismissed; the isShowing check makes a second dismiss harmless.
					host.post(new Runnable() {
						@Override
						public void run() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
				}
			}
		}.start();
	}
}
