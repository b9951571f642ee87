/*
 * Plays one recorded video in portrait, with auto-hiding controls for play, pause, seek, trim and
 * a more panel. buildLayout stacks the video, the controls and a tap-catching overlay, then
 * prepares the player. When the video's shape does not fit the current orientation, onPrepared
 * asks the host to rotate instead of sizing the video. onConfigurationChanged then sizes it from
 * the width and height stored at prepare time. Handler message 1 hides the controls after 3
 * seconds, and a trim result rebuilds the whole page.
 */
package cn.milalia.core.gui.preview;

import android.app.Dialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.MilaLia;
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

public class PortraitPreviewController extends PreviewController implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, ProgressListener, SeekBarListener {
	private SrecVideoView videoView;
	private SrecOfflinePreviewControllerPort controller;
	private View overlay;
	private boolean paused; // 页面是否处于暂停状态
	private boolean seeking;
	private boolean completed;
	private int orientation; // 视频准备完成时的屏幕方向，方向变化时据此重新计算视频尺寸
	private int[] videoSize; // 视频的原始尺寸

	/** 初始化页面 **/
	@Override
	public void initPage() {
		buildLayout();
	}

	/** 构建界面 **/
	public void buildLayout() {
		// Called again after trimming, so every call builds a fresh view tree and player. The
		// overlay is added last and so lies above the controls.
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
			controller = new SrecOfflinePreviewControllerPort(host.getContext());
			controller.setItem(item);
			controller.btnBack.setOnClickListener(this);
			if (BizPlugins.getInstance().hasTrimVideo()) {// 检测是否存在TrimVideo的插件
				controller.btnTrim.setOnClickListener(this);
				controller.btnTrim.setVisibility(View.VISIBLE);
			} else {
				controller.btnTrim.setVisibility(View.GONE);
			}
			// The more button is shown and wired only when the biz map has entries; otherwise it
			// keeps the layout's default state.
			if (MilaLia.getBizMap().size() > 0) {
				controller.btnMore.setVisibility(View.VISIBLE);
				controller.btnMore.setOnClickListener(this);
			}
			controller.ivPlay.setOnClickListener(this);
			controller.seekBar.setListener(this);
			rlVideo.addView(controller, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		{// 初始化检测点击事件的覆盖层
			overlay = new View(host.getContext());
			RelativeLayout.LayoutParams lpOverlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlVideo.addView(overlay, lpOverlay);
			overlay.setOnClickListener(this);
			overlay.setVisibility(View.INVISIBLE);
		}

		// 设置视频路径
		videoView.setVideoPath(item.getPath());
		try {
			// Prepare failures are logged, leaving the page on screen with nothing prepared to
			// play.
			videoView.prepare();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		// 延迟自动隐藏控制界面
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void pause() {
		// Set before the player is paused so that a later onPrepared sees it.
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
		// Shows the controls and replaces any pending hide with a single new 3-second one.
		paused = false;
		controller.setVisibility(View.VISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void destroy() {
		try {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			videoView.stop();
			videoView.release();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		// Moving the bar to its maximum is what makes the next play tap start again from zero.
		controller.seekBar.setProgress(controller.seekBar.getMax());
		controller.ivPlay.setImageBitmap(controller.bmPlay);
		controller.setVisibility(View.VISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 进度条设置
		int duration = mp.getDuration();
		controller.seekBar.setMax(duration);

		// 时长设置
		controller.tvDuration.setText(RecordBridge.formatTime(duration / 1000));

		// 方向与视频比例不符时切换屏幕方向，否则按视频比例计算显示尺寸
		videoSize = new int[] { mp.getVideoWidth(), mp.getVideoHeight() };
		orientation = host.getOrientation();
		// Example: a 1920x1080 video opened in portrait requests landscape and skips sizing here.
		// A square video (width equals height) never rotates and is sized at once.
		if (orientation == Configuration.ORIENTATION_PORTRAIT && videoSize[0] > videoSize[1]) {
			host.requestLandscape();
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && videoSize[0] < videoSize[1]) {
			host.requestPortrait();
		} else {
			int[] screenSize = new int[] { controller.getWidth(), controller.getHeight() };
			// The helper gets the video size and the control layer's size; its two results become
			// the view's width and height.
			int[] viewSize = com.mob.tools.c.b.a(videoSize, screenSize);
			videoView.fitToSize(viewSize[0], viewSize[1]);

			// requestStart runs only on this sizing branch; when a rotation was requested, the
			// configuration change handles it.
			if (paused) {
				videoView.requestStart();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// videoSize is set by onPrepared; before that, sizing is left to onPrepared. orientation is
		// not updated here, so each later change is compared with the prepare-time value.
		if (videoSize != null && orientation != newConfig.orientation) {
			int[] screenSize = new int[] { controller.getWidth(), controller.getHeight() };
			int[] viewSize = com.mob.tools.c.b.a(videoSize, screenSize);
			videoView.fitToSize(viewSize[0], viewSize[1]);

			if (paused) {
				videoView.requestStart();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {// 自动隐藏控制界面
			boolean valid = true;
			valid = valid && !seeking;
			// The controls hide only when no drag is in progress and the overlay is not already
			// up; otherwise the check is posted again every 3 seconds.
			valid = valid && overlay.getVisibility() != View.VISIBLE;
			if (valid) {
				controller.setVisibility(View.INVISIBLE);
				// The more panel is closed along with the controls, so it does not stay open on
				// its own.
				controller.morePanel.setVisibility(View.INVISIBLE);
				overlay.setVisibility(View.VISIBLE);
			} else {
				handler.sendEmptyMessageDelayed(1, 3000);
			}
		}
			break;
		}
		return false;
	}

	@Override
	public void onProgress(int position) {
		controller.tvProgress.setText(RecordBridge.formatTime(position / 1000));
		controller.seekBar.setProgress(position);
	}

	@Override
	public void onProgressChanged(Seekable seekable, int progress, boolean fromUser) {
		// Only user drags seek, so the bar updates in onProgress cannot cause a seek.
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
	public void onClick(View v) {
		if (v.equals(overlay)) {
			controller.setVisibility(View.VISIBLE);
			// The overlay is hidden again so taps reach the controls during the new 3-second
			// countdown.
			overlay.setVisibility(View.INVISIBLE);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.btnHide)) {
			controller.setVisibility(View.INVISIBLE);
			overlay.setVisibility(View.VISIBLE);
		} else if (v.equals(controller.btnBack)) {
			host.finish();
		} else if (v.equals(controller.btnMore)) {
			// Opens the panel without touching the hide timer; when the timer fires, it closes the
			// panel along with the controls.
			controller.morePanel.setVisibility(View.VISIBLE);
		} else if (v.equals(controller.ivPlay)) {
			if (videoView.isPlaying()) {
				try {
					videoView.pause();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				controller.ivPlay.setImageBitmap(controller.bmPlay);
			} else {
				if (completed) {
					// 播放结束后再次播放：进度在末尾时从头开始，否则从当前进度开始
					try {
						// Example with a 8000 ms video: after completion, play seeks to 0; if the
						// user dragged to 3000 first, play seeks to 3000.
						if (controller.seekBar.getProgress() == controller.seekBar.getMax()) {
							videoView.seekTo(0);
						} else {
							videoView.seekTo(controller.seekBar.getProgress());
						}
						// Reached only when the seek did not throw, so after a failure the next
						// tap retries the seek.
						completed = false;
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
				controller.ivPlay.setImageBitmap(controller.bmPause);

				try {
					videoView.play();
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
			}
			// Every play or pause tap restarts the 3-second countdown.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.btnTrim)) {
			// A copy of the record's path, attachment data, text and title is passed to the trim
			// plugin, so the displayed record is not handed over.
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

	private void onShareResult(HashMap<String, Object> result, VideoRecord pi) {
		if (pi != null) {
			// The key's presence alone decides; deletion applies to the copy passed to the plugin.
			if (result != null && result.containsKey("deleteOnFinish")) {
				pi.delete();
			}

			try {
				// The player is stopped only if playing, then released and dropped before
				// buildLayout assigns a new one. The progress dialog spans the rebuild within this
				// one call.
				if (videoView.isPlaying()) {
					videoView.stop();
				}
				videoView.release();
				videoView = null;
				Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
				dialog.show();
				buildLayout();
				dialog.dismiss();
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

}
