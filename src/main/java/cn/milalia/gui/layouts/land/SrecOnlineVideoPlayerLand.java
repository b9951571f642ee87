/*
 * Hosts a full-screen landscape video player that stacks a video view, a playback controller and a
 * hidden comments panel, and plays one of several quality variants given as parallel URI and
 * status arrays. The caller sets the activity, the URIs and the statuses before calling
 * startPlayback, which picks an index and hands it to playIndex. playIndex falls back to a lower
 * playable index when needed and prepares the video view. onPrepared then sizes the view and
 * starts playback if auto-play is on. A handler message 1 with a 3000 ms delay hides the
 * controller; each action that shows the controller re-arms it.
 */
package cn.milalia.gui.layouts.land;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.Seekable;
import cn.milalia.core.gui.layouts.SrecVideoView;
import cn.milalia.gui.landscape.LandscapeVideoActionBar;
import cn.milalia.gui.landscape.OnlineVideoPanel;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.d;
import com.mob.tools.c.j;

import java.util.HashMap;

/**
 * 在线视频播放器横屏布局
 */
public class SrecOnlineVideoPlayerLand extends RelativeLayout
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
			   Handler.Callback, View.OnClickListener {
	private SrecVideoView videoView;
	private SrecOnlineVideoControllerLand controller;
	private OnlineVideoPanel progressListener;
	private LandscapeVideoActionBar episodeListener;
	private SrecOnlineVideoCommentsLand commentsView;
	/**
	 * Built on the constructing thread's Looper, so handleMessage runs on that thread; only
	 * message 1 is sent, and it means "try to hide the controller".
	 */
	private Handler handler;
	private a_2 activity;
	private String videoTitle;
	private Dialog loadingDialog;
	/**
	 * Parallel to statuses: entry i is the stream for quality index i, and it is only played when
	 * statuses[i] is 1.
	 */
	private Uri[] videoUris;
	private int[] statuses;
	/**
	 * Index of the quality currently highlighted and loaded; it changes only through selectIndex,
	 * which keeps the action bar highlight in step.
	 */
	private int currentIndex;
	/**
	 * Set when playback reaches the end, so the next resume seeks back to 0 before playing.
	 */
	private boolean completed;
	/**
	 * Stays false until enableAutoPlay, so by default a prepared video waits for the pause icon
	 * instead of starting itself.
	 */
	private boolean autoPlay;

	public SrecOnlineVideoPlayerLand(Context context) {
		super(context);
		initViews(context);
	}

	public SrecOnlineVideoPlayerLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SrecOnlineVideoPlayerLand(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public void setActivity(a_2 activity) {
		this.activity = activity;
		progressListener.setListener(activity);
	}

	private void initViews(Context context) {
		handler = new Handler(this);

		// 背景
		setBackgroundColor(0xff000000);
		// Taps on bare background reach onClick as this view, which re-shows a hidden controller.
		setOnClickListener(this);

		// 视频
		videoView = new SrecVideoView(context);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, lp);
		videoView.setOnClickListener(this);

		// 控制器
		controller = new SrecOnlineVideoControllerLand(context);
		lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added after the video view, so the controller is drawn on top of it.
		addView(controller, lp);

		// 进度条
		progressListener = new OnlineVideoPanel(controller) {
			@Override
			public void onProgressChanged(Seekable sbar, int progress,
					boolean fromUser) {
				// Only user drags seek; progress updates pushed by playback come in with fromUser
				// false and must not seek again.
				if (fromUser) {
					try {
						videoView.seekTo(progress);
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}
				}
			}
		};
		videoView.setProgressListener(progressListener);

		// 画质选择
		episodeListener = new LandscapeVideoActionBar(controller) {
			@Override
			public void onMenuShown() {
				// Opening the quality menu restarts the 3-second hide timer, so the controller
				// does not disappear under the open menu.
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 3000);
			}

			@Override
			public void onCommentClick() {
				commentsView.setVisibility(VISIBLE);
				commentsView.setVideoId(videoTitle);
				controller.setVisibility(INVISIBLE);
			}

			@Override
			public void onQualitySelected(int pIndex) {
				// Picking the quality already loaded does nothing, which avoids reloading the same
				// stream.
				if (pIndex != currentIndex) {
					selectIndex(pIndex);
					try {
						videoView.setVideoUri(videoUris[pIndex]);
						// Only a stream that is already playing is re-prepared; a paused one keeps
						// the new URI until playback is resumed.
						if (videoView.isPlaying()) {
							videoView.prepare();
						}
					} catch (Throwable t) {
						MilaLiaProvider.getShared().logError(t);
					}

				}
			}
		};

		// 控制器的点击事件
		controller.setOnClickListener(this);
		controller.pauseIcon.setOnClickListener(this);

		// 评论
		commentsView = new SrecOnlineVideoCommentsLand(context);
		lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added last, so when made visible the comments panel covers both the video and the
		// controller.
		addView(commentsView, lp);
		commentsView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// Four click sources: the video shows the controller, the pause icon toggles playback, the
		// controller hides itself, and the background shows a hidden controller; every path that
		// shows it restarts the hide timer.
		if (v.equals(videoView)) {
			controller.setVisibility(VISIBLE);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller.pauseIcon)) {
			if (isPlaying()) {
				pausePlayback();
			} else {
				resumePlayback();
			}
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (v.equals(controller)) {
			controller.setVisibility(INVISIBLE);
		} else if (v.equals(this)) {
			if (controller.getVisibility() != VISIBLE) {
				controller.setVisibility(VISIBLE);
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 3000);
			}
		}
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
		episodeListener.setVideoId(videoTitle);

		controller.setVisibility(VISIBLE);
		// Shows the controller for an initial 3 seconds once a title is set.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	public void applyParams(HashMap<String, Object> callbackResponse) {
		// 播放按钮图标
		int resId = j.a(getContext(), "srec_pause_video_icon_base");
		controller.pauseIcon.setBackgroundResource(resId);

		// 进度条
		progressListener.bindData(callbackResponse);

		// 画质选择
		episodeListener.bind(callbackResponse);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While the user drags the progress bar or the quality overlay is open, hiding is put off
		// by another 3 seconds instead of being done.
		if (progressListener.isSeeking() || episodeListener.isOverlayShown()) {
			handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			controller.setVisibility(INVISIBLE);
		}
		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		hideLoading();

		// The duration is read from the prepared player before sizing and any auto-start, so the
		// progress bar has its range first.
		progressListener.updateDuration(mp);
		// No waiting on the UI thread for the video's size: a size not known yet fills the view.
		int[] size = b.a(
				new int[] { mp.getVideoWidth(), mp.getVideoHeight() },
				new int[] { getWidth(), getHeight() });
		videoView.fitToSize(size[0], size[1]);

		if (autoPlay) {
			videoView.requestStart();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放按钮图标
		int playIconRes = j.a(getContext(),
				"srec_play_video_icon_base");
		controller.pauseIcon.setBackgroundResource(playIconRes);

		// Before the progress sync, so the completed state is in place once the bar is moved to
		// the end.
		completed = true;
		if (progressListener != null) {
			progressListener.syncProgress();
		}
		// 显示控制器
		controller.setVisibility(VISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	public void setVideoUris(Uri[] videoUris) {
		this.videoUris = videoUris;
	}

	public void setStatuses(int[] statuses) {
		this.statuses = statuses;
	}

	public void startPlayback() {
		// Counts playable qualities (status 1) and hides the menu entry of every other one; for
		// example statuses {1,0,1,1} leave 3 available and hide item 1.
		int availableCount = statuses.length;
		for (int i = 0; i < statuses.length; i++) {
			if (statuses[i] != 1) {
				episodeListener.hideQualityItem(i);
				availableCount--;
			}
		}

		// With one or no playable quality, the user must confirm in a dialog before anything
		// loads.
		if (availableCount <= 1) {
			DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						dialog.dismiss();
						showLoading();
						try {
							// playIndex steps down from index 3 to the nearest playable index, or
							// shows a status toast if none is found.
							playIndex(3);
						} catch (Throwable t) {
							hideLoading();

							MilaLiaProvider.getShared().logError(t);
						}
					} else {
						activity.t();
					}
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(getContext());
			b.setMessage(j.b(getContext(),
					"srec_video_processing"));
			b.setPositiveButton(j.b(getContext(),
					"srec_yes"), l);
			b.setNegativeButton(j.b(
					getContext(), "srec_cancel"), l);
			b.setCancelable(false);
			// Not cancelable, so the dialog closes only through one of its two buttons.
			b.show();
		} else {
			showLoading();
			try {
				String networkType = d.a(getContext()).B();
				// Wired networks and Wi-Fi start at index 2; any other network type starts at
				// index 0.
				if ("ethernet".equals(networkType)
						|| "wifi".equals(networkType)) {
					playIndex(2);
				} else {
					playIndex(0);
				}
			} catch (Throwable t) {
				hideLoading();

				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

	private void showLoading() {
		// A new dialog is made only when none is showing, so repeated calls never stack dialogs;
		// this needs setActivity to have been called first.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = GuiUtils.createProgressDialog(activity.u());
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void playIndex(int pIndex) {
		selectIndex(pIndex);
		int status = statuses[currentIndex];
		if (status != 1) {
			// 指定的画质状态不可用，选取一个比当前画质低的可用状态播放
			int index = currentIndex;
			// Walks down to the nearest playable index. Example: statuses {1,0,1,0} with
			// playIndex(3) checks 3, then stops at 2. With {0,0,1,0} and playIndex(1), index drops
			// below 0, falls back to 1, and status stays 0.
			while (status != 1) {
				index--;
				if (index < 0) {
					// 已无更低画质，退回原画质
					index = currentIndex;
					break;
				}
				status = statuses[index];
			}
			selectIndex(index);
		}

		if (status != 1) {
			// 显示视频当前不可用
			if (status > 5 || status < 0) {
				status = 0;
			}
			int resId = j.b(getContext(),
					"srec_video_status_" + status);
			Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
			hideLoading();
		} else {
			// 有画质可播放
			try {
				// The icon is switched to pause even if preparing throws, since the exception is
				// only logged.
				videoView.setVideoUri(videoUris[currentIndex]);
				videoView.prepare();
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			// 播放按钮图标
			int resId = j.a(getContext(),
					"srec_pause_video_icon_base");
			controller.pauseIcon.setBackgroundResource(resId);
		}
	}

	private void selectIndex(int next) {
		// The old index is passed before it is overwritten, so the action bar can clear the
		// previous highlight and mark the new one.
		episodeListener.highlightQuality(currentIndex, next);
		currentIndex = next;
	}

	public void pausePlayback() {
		try {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		// 播放按钮图标
		int resId = j.a(getContext(), "srec_play_video_icon_base");
		controller.pauseIcon.setBackgroundResource(resId);
	}

	public void resumePlayback() {
		// completed is cleared only after a seek that does not throw; after a failed seek the next
		// resume tries again.
		if (completed) {
			try {
				videoView.seekTo(0);
				completed = false;
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}

		// 播放按钮图标
		int resId = j.a(getContext(),
				"srec_pause_video_icon_base");
		controller.pauseIcon.setBackgroundResource(resId);

		try {
			if (!videoView.isPlaying()) {
				videoView.play();
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	public boolean isPlaying() {
		// A failing isPlaying call is logged and reported as not playing, so onClick then tries to
		// resume.
		boolean playing = false;
		try {
			playing = videoView.isPlaying();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		return playing;
	}

	public void enableAutoPlay() {
		autoPlay = true;
	}

	public void cancelAutoPlay() {
		autoPlay = false;

		// Turning auto-play off shows the controller and restarts its hide timer, so the user sees
		// the play control.
		controller.setVisibility(VISIBLE);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

}
