/*
 * Plays one recorded video full-screen in landscape, with a control layer on top that auto-hides
 * and lets the user play, pause, seek, edit the record's text and trim it. buildLayout stacks the
 * video view, the controls and a tap-catching overlay, then prepares the player. Player callbacks
 * (prepared, progress, completion) update the seek bar and labels. Handler message 1, posted with
 * a 3-second delay, hides the controls when nothing blocks it. A trim result tears down the player
 * and runs buildLayout again. The paused, seeking and completed flags link the lifecycle, seek-bar
 * and player callbacks.
 */
package cn.milalia.core.gui.preview;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.BizPlugins;
import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.ProgressListener;
import cn.milalia.core.gui.layouts.SeekBarListener;
import cn.milalia.core.gui.layouts.Seekable;
import cn.milalia.core.gui.layouts.SrecVideoView;

import java.util.HashMap;

public class LandscapePreviewController extends PreviewController implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, TextView.OnEditorActionListener, ProgressListener, SeekBarListener {
	private SrecVideoView videoView;
	private SrecOfflinePreviewControllerLand controller;
	/**
	 * Sits above the controls; while visible it takes taps that would otherwise reach them, and a
	 * tap on it brings the controls back.
	 */
	private View overlay;
	/**
	 * Set by pause and cleared by resume; onPrepared reads it to decide whether to call
	 * requestStart.
	 */
	private boolean paused;
	/**
	 * True only while the user drags the seek bar; auto-hide waits until it clears.
	 */
	private boolean seeking;
	/**
	 * Set when playback reaches the end; the next play tap uses it to pick a start position and
	 * then clears it.
	 */
	private boolean completed;
	private boolean deleteOnExit;

	@Override
	public void initPage() {
		buildLayout();
	}

	/**
	 * Runs again from onShareResult, so each call replaces the page view and creates a new player,
	 * control layer and overlay. Children are added in the order video, controls, overlay, so the
	 * overlay is on top.
	 */
	private void buildLayout() {
		RelativeLayout rlVideo = new RelativeLayout(host.getContext());
		setView(rlVideo);

		{// 初始化视频
			videoView = new SrecVideoView(host.getContext());
			videoView.setOnPreparedListener(this);
			videoView.setProgressListener(this);
			videoView.setOnCompletionListener(this);
			RelativeLayout.LayoutParams lpVideo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lpVideo.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlVideo.addView(videoView, lpVideo);
		}

		{// 初始化控制界面
			controller = new SrecOfflinePreviewControllerLand(host.getContext());
			controller.setItem(item);
			controller.btnBack.setOnClickListener(this);
			controller.btnPlay.setOnClickListener(this);
			// The trim button is shown and wired only when the trim plugin is present.
			if (BizPlugins.getInstance().hasTrimVideo()) {
				controller.btnTrim.setVisibility(View.VISIBLE);
				controller.btnTrim.setOnClickListener(this);
			} else {
				controller.btnTrim.setVisibility(View.GONE);
			}
			controller.btnMore.setVisibility(View.GONE);
			controller.btnHide.setOnClickListener(this);
			controller.btnEditText.setOnClickListener(this);
			controller.seekBar.setListener(this);
			controller.etText.setText(item.getText());
			controller.setEditorActionListener(this);
			rlVideo.addView(controller, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		{// 初始化检测点击事件的覆盖层
			overlay = new View(host.getContext());
			RelativeLayout.LayoutParams lpOverlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlVideo.addView(overlay, lpOverlay);
			overlay.setOnClickListener(this);
			// Starts hidden, as in portrait, so taps reach the controls until the first auto-hide.
			overlay.setVisibility(View.INVISIBLE);
		}

		// 设置视频路径
		videoView.setVideoPath(item.getPath());
		// A failed prepare is logged and the page still shows, with its controls but no prepared
		// video.
		try {
			videoView.prepare();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		// Posts the first auto-hide; message 1 is handled in handleMessage.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void pause() {
		// The flag is set before pausing the player, so a later onPrepared still sees that the
		// page is paused.
		paused = true;
		try {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	@Override
	public void resume() {
		paused = false;
		controller.setVisibility(View.VISIBLE);
		// Clearing pending hides first leaves only one timer running, so the controls stay up a
		// full 3 seconds after returning.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void destroy() {
		// 关闭软键盘
		Context context = host.getContext();
		com.mob.tools.c.d.a(context).a(controller.etText);

		try {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			videoView.stop();
			videoView.release();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		if (item != null && deleteOnExit) {
			item.delete();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		int resId = com.mob.tools.c.j.a(host.getContext(), "srec_play_video_icon_base");
		// Pinning the bar to its maximum lets the play button see progress == max and restart from
		// the beginning.
		controller.seekBar.setProgress(controller.seekBar.getMax());
		controller.btnPlay.setBackgroundResource(resId);
		controller.setVisibility(View.VISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 进度条设置
		int duration = mp.getDuration();
		// Duration and onProgress positions are both in milliseconds, so the bar uses one scale
		// throughout.
		controller.seekBar.setMax(duration);

		// 时长设置
		controller.tvDuration.setText(RecordBridge.formatTime(duration / 1000));

		// 按视频比例计算显示尺寸
		int width3 = mp.getVideoWidth();
		int height3 = mp.getVideoHeight();
		// The control layer fills the parent, so its current size serves as the space available to
		// the video.
		int screenWidth = controller.getWidth();
		int screenHeight = controller.getHeight();
		int[] umSize = { width3, height3 };
		int[] umScreen = { screenWidth, screenHeight };
		// The helper's two-element result is read as width then height for fitToSize.
		int[] viewSize = com.mob.tools.c.b.a(umSize, umScreen);
		videoView.fitToSize(viewSize[0], viewSize[1]);

		if (paused) {
			videoView.requestStart();
		}
	}

	@Override
	public void onProgress(int position) {
		// Updates the label and the bar together; the bar change has fromUser false, so it
		// triggers no seek.
		controller.tvProgress.setText(RecordBridge.formatTime(position / 1000));
		controller.seekBar.setProgress(position);
	}

	@Override
	public void onProgressChanged(Seekable seekable, int progress, boolean fromUser) {
		// Only drags by the user seek, so the player's own progress updates cannot feed back into
		// seekTo.
		if (fromUser) {
			try {
				videoView.seekTo(progress);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

	@Override
	public void onStartTracking(Seekable seekable) {
		seeking = true;
	}

	@Override
	public void onStopTracking(Seekable seekable) {
		seeking = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {// 自动隐藏控制界面
			// Hiding needs three things: no drag in progress, a read-only text field (input type
			// TYPE_NULL), and the overlay not already showing.
			boolean valid = true;
			valid = valid && !seeking;
			valid = valid && controller.etText.getInputType() == InputType.TYPE_NULL;
			valid = valid && overlay.getVisibility() != View.VISIBLE;
			if (valid) {
				controller.setVisibility(View.INVISIBLE);
				overlay.setVisibility(View.VISIBLE);
			} else {
				// When blocked, the check is posted again in 3 seconds, so it keeps retrying until
				// it can hide.
				handler.sendEmptyMessageDelayed(1, 3000);
			}
		}
			break;
		}
		// Returning false tells the Handler the callback did not consume the message.
		return false;
	}

	@Override
	public void onClick(View v) {
		// A tap on the overlay shows the controls and starts a fresh 3-second countdown.
		if (v.equals(overlay)) {
			controller.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.GONE);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.btnHide)) {
			// Hides at once; no message is posted, and a later overlay tap restarts the timer.
			controller.setVisibility(View.INVISIBLE);
			overlay.setVisibility(View.VISIBLE);
		} else if (v.equals(controller.btnBack)) {
			host.finish();
		} else if (v.equals(controller.btnPlay)) {
			if (videoView.isPlaying()) {
				try {
					videoView.pause();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				final String res = "srec_play_video_icon_base";
				int resId = com.mob.tools.c.j.a(host.getContext(), res);
				controller.btnPlay.setBackgroundResource(resId);
			} else {
				if (completed) {
					// 播放结束后再次播放：进度在末尾时从头开始，否则从当前进度开始
					try {
						// Example with a 10000 ms video: completion sets the bar to 10000, so play
						// seeks to 0. If the user then drags the bar to 4000, play resumes at
						// 4000.
						if (controller.seekBar.getProgress() == controller.seekBar.getMax()) {
							videoView.seekTo(0);
						} else {
							videoView.seekTo(controller.seekBar.getProgress());
						}
						// Cleared only when the seek did not throw; after a failure the next tap
						// tries again.
						completed = false;
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
				int resId = com.mob.tools.c.j.a(host.getContext(), "srec_pause_video_icon_base");
				controller.btnPlay.setBackgroundResource(resId);
				try {
					videoView.play();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
			}
			// Each play or pause tap restarts the countdown, so the controls stay visible 3
			// seconds after the last tap.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.btnEditText)) {
			// Makes the field editable only when it is read-only and moves the cursor to the end
			// of the text. While it is editable, auto-hide stays blocked.
			if (controller.etText.getInputType() == InputType.TYPE_NULL) {
				controller.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				controller.etText.requestFocus();
				Context context = host.getContext();
				com.mob.tools.c.d.a(context).b(controller.etText);
				controller.etText.setSelection(controller.etText.length());
			}
		} else if (v.equals(controller.btnTrim)) {
			// The trim plugin receives a copy holding the path, attachment data, text and title,
			// not the displayed record.
			final VideoRecord pi = new VideoRecord();
			pi.setPath(item.getPath());
			pi.setAttData(item.getAttData());
			pi.setText(item.getText());
			pi.setTitle(item.getTitle());
			final View view = v;
			BizPlugins.getInstance().trimVideo(pi, view.getContext(), new com.mob.tools.a_2() {
				@Override
				public void a(HashMap<String, Object> result) {
					onShareResult(result, pi);
				}
			});
		} else if (v.equals(controller.btnMore)) {
			// While the panel is open, no hide is pending. A tap on the panel closes it and
			// restarts the countdown.
			handler.removeMessages(1);
			controller.morePanel.setVisibility(View.VISIBLE);
		} else if (v.equals(controller.morePanel)) {
			controller.morePanel.setVisibility(View.INVISIBLE);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.btnClip)) {
			final VideoRecord pi = new VideoRecord();
			pi.setPath(item.getPath());
			pi.setAttData(item.getAttData());
			pi.setText(item.getText());
			pi.setTitle(item.getTitle());
			final View view = v;
			BizPlugins.getInstance().trimVideo(pi, view.getContext(), new com.mob.tools.a_2() {
				@Override
				public void a(HashMap<String, Object> result) {
					onShareResult(result, pi);
				}
			});
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action, such as pressing done, writes the field's text into the record and
		// saves it. Returning false lets the default action still run.
		String text = controller.etText.getText().toString();
		item.setText(text);
		item.save();
		return false;
	}

	private void onShareResult(HashMap<String, Object> result, VideoRecord pi) {
		if (pi != null) {
			// Only the presence of the key matters; its value is never read. The trimmed copy is
			// deleted, not the displayed record.
			if (result != null && result.containsKey("deleteOnFinish")) {
				pi.delete();
			}

			// The old player is paused, stopped and released before buildLayout creates a new one
			// for the same path. The progress dialog is shown and dismissed within this one call.
			try {
				if (videoView.isPlaying()) {
					videoView.pause();
				}
				videoView.stop();
				videoView.release();

				Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
				dialog.show();
				buildLayout();// 重新构建界面
				dialog.dismiss();
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

}
