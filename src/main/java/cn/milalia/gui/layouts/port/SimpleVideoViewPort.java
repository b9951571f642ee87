/*
 * Plays one video at one of four qualities inside a black RelativeLayout, with a full-size
 * SrecVideoView under a VideoPlayerPresenter overlay. The overlay's close, quality, play,
 * full-screen and seek actions are registered with codes 1 to 6 and come back through
 * handleMessage. The video view reports prepared, progress and completion through the listener
 * methods here. The presenter's selected quality is the shared index into the parallel videoUris
 * and videoStates arrays, so setVideoUris and setVideoStates must be called before play,
 * switchSource or getCurrentUri.
 */
package cn.milalia.gui.layouts.port;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.layouts.ProgressListener;
import cn.milalia.core.gui.layouts.SrecVideoView;
import cn.milalia.gui.controls.VideoViewCallback;
import cn.milalia.gui.controls.VideoViewObserver;

import com.mob.tools.c.b;
import com.mob.tools.c.d;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

/**
 * The quality arrays are indexed 0 low, 1 middle, 2 high, 3 auto; a status of 1 means that source
 * can play.
 */
public class SimpleVideoViewPort extends RelativeLayout implements OnCompletionListener,
		OnPreparedListener, Callback, ProgressListener {
	private SrecVideoView videoView;
	private int seekPosition;
	private VideoPlayerPresenter controls;
	private Uri[] videoUris;
	private int[] videoStates;
	private VideoViewCallback actionListener;
	private VideoViewObserver stateListener;
	private boolean playing;

	public SimpleVideoViewPort(Context context) {
		super(context);
		initView(context);
	}

	public SimpleVideoViewPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SimpleVideoViewPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xFF000000);

		videoView = new SrecVideoView(context);
		videoView.setOnPreparedListener(this);
		videoView.setProgressListener(this);
		videoView.setOnCompletionListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, lp);

		// The codes given here are the msg.what values handleMessage switches on; full screen gets
		// 4 to enter and 6 to leave.
		controls = new VideoPlayerPresenter(context);
		controls.setCloseListener(1, this);
		controls.setQualityListener(2, this);
		controls.setPlayListener(3, this);
		controls.setFullScreenListener(4, 6, this);
		controls.setProgressListener(5, this);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added after the video view, so the overlay is drawn on top of it.
		controls.attachTo(this, lp);
	}

	public void setPlaybackActionListener(VideoViewCallback l) {
		actionListener = l;
	}

	public void setPlayerStateListener(VideoViewObserver l) {
		stateListener = l;
	}

	public void setVideoUris(Uri low, Uri middle, Uri high, Uri auto) {
		videoUris = new Uri[] { low, middle, high, auto };
	}

	public void setVideoStates(int low, int middle, int high) {
		// Slot 3 is fixed at 1, so auto always counts as playable and play always finds at least
		// one usable quality.
		videoStates = new int[] { low, middle, high, 1 };
	}

	public void play() {
		if (playing) {
			controls.showLoading();
			try {
				switchSource(3);
			} catch (Throwable t) {
				controls.hideLoading();
				MilaLiaProvider.getShared().logError(t);
			}
		} else {
			// num starts at 4 and loses one for each unplayable slot, whose quality item is
			// hidden; for states {3,1,0,1} it ends at 2.
			int num = videoStates.length;
			for (int i = 0; i < videoStates.length; i++) {
				if (videoStates[i] != 1) {
					controls.hideQualityItem(i);
					num--;
				}
			}

			// num cannot drop below 1 because slot 3 is always 1, so this branch means low, middle
			// and high are all unplayable and only auto is left.
			if (num <= 1) {
				// 只剩一个可用的清晰度时，提示视频处理中
				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Yes plays the auto source; No reports onPrepare, the same call that
						// close code 1 makes.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							dialog.dismiss();
							controls.showLoading();
							try {
								switchSource(3);
							} catch (Throwable t) {
								controls.hideLoading();
								MilaLiaProvider.getShared().logError(t);
							}
						} else {
							if (actionListener != null) {
								actionListener.onPrepare(SimpleVideoViewPort.this);
							}
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(j.b(getContext(), "srec_video_processing"));
				builder.setPositiveButton(j.b(getContext(), "srec_yes"), onClickListener);
				builder.setNegativeButton(j.b(getContext(), "srec_cancel"), onClickListener);
				builder.setCancelable(false);
				builder.show();
			} else {
				controls.setQualityVisible(true);
				controls.showLoading();

				try {
					String networkType = d.a(getContext()).B();
					// Picks index 2 (high) on ethernet or wifi, otherwise 0 (low); switchSource falls
					// back if that index cannot play.
					if ("ethernet".equals(networkType) || "wifi".equals(networkType)) {
						switchSource(2);
					} else {
						switchSource(0);
					}
				} catch (Throwable t) {
					controls.hideLoading();
					MilaLiaProvider.getShared().logError(t);
				}
			}
		}
	}

	/**
	 * Selects a quality and, if that source cannot play, walks down to lower indexes until one has
	 * status 1. With states {1,0,3,1} and quality 2: status 3, index 1 gives 0, index 0 gives 1,
	 * so quality becomes 0. With {2,0,0,1} the walk passes index 0, so quality 2 is restored and
	 * the last status read, 2, is kept. Auto (3) is reached only when it is asked for directly.
	 */
	public void switchSource(int quality) throws Throwable {
		controls.setQuality(quality);

		int status = getCurrentStatus();
		if (status != 1) {
			int selected = controls.getQuality();
			while (status != 1) {
				if (--selected < 0) {
					selected = controls.getQuality();
					break;
				}
				status = videoStates[selected];
			}
			controls.setQuality(selected);
		}


		if (status != 1) {
			// Statuses outside 0 to 5 fall back to 0, so the message key is always one of
			// srec_video_status_0 to srec_video_status_5.
			if (status > 5 || status < 0) {
				status = 0;
			}

			// For an unplayable source the overlay is locked and shows the status text in place of
			// the loading indicator.
			controls.lock();
			String res = "srec_video_status_" + status;
			controls.showMessage(j.b(getContext(), res));
			controls.hideLoading();
		} else {
			videoView.setVideoUri(getCurrentUri());
			try {
				videoView.prepare();
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		controls.hideLoading();

		// A non-zero pending seek position is applied once, then cleared so it is not applied
		// again.
		if (seekPosition != 0) {
			mp.seekTo(seekPosition);
			seekPosition = 0;
		}

		// 开始播放时，刷新播放时间
		// No waiting on the UI thread for the video's size: a size not known yet fills the view.
		controls.setProgressAndDuration(mp.getCurrentPosition(), mp.getDuration());

		// 缩放到视图大小
		int[] screenSize = b.a(
				new int[] { mp.getVideoWidth(), mp.getVideoHeight() },
				new int[] { getWidth(), getHeight() });
		videoView.fitToSize(screenSize[0], screenSize[1]);
	}

	@Override
	public void onProgress(int progress) {
		controls.setProgress(progress);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// On completion the player is rewound to 0 and the overlay goes back to the play button
		// with zero progress.
		if (mp.isPlaying()) {
			mp.pause();
		}
		controls.showPlayButton();
		mp.seekTo(0);
		controls.setProgress(0);
		controls.click();
	}

	public void setErrorListener(OnErrorListener onErrorListener) {
	}

	public void scheduleHide() {
		n.a(3, this);
	}

	public void release() {
		try {
			// The view is paused first if it is playing, then stopped and released; any failure is
			// logged rather than thrown.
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
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				if (actionListener != null) {
					actionListener.onPrepare(this);
				}
				break;
			}

			// 切换清晰度
			case 2: {
				try {
					// A quality change swaps the source but prepares it again only while the video
					// is playing; otherwise the new URI is just set.
					videoView.setVideoUri(getCurrentUri());
					if (videoView.isPlaying()) {
						videoView.prepare();
					}
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				break;
			}

			// 播放／暂停
			case 3: {
				try {
					// Toggles on the view's own playing state and shows the opposite button.
					if (videoView.isPlaying()) {
						videoView.pause();
						controls.showPlayButton();
					} else {
						videoView.play();
						controls.showPauseButton();
					}
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				break;
			}

			// 进入全屏
			case 4: {
				// Without a state listener the full-screen flag is left unchanged.
				if (stateListener != null) {
					stateListener.onAttach(this);
					controls.setFullScreen(true);
				}
				break;
			}

			// 退出全屏
			case 6: {
				if (stateListener != null) {
					stateListener.onDetach(this);
					controls.setFullScreen(false);
				}
				break;
			}

			// 跳转到指定进度
			case 5: {
				try {
					// The target position is read from arg1.
					videoView.seekTo(msg.arg1);
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
				break;
			}
		}
		// Returns false for every code, handled or not.
		return false;
	}

	public void setTitle(String videoName) {
		controls.setTitle(videoName);
	}

	public void setVideoSize(int width, int height) {
		videoView.fitToSize(width, height);

		// Keeps the overlay at full width but matches its height to the given video height.
		LayoutParams lp = (LayoutParams) controls.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = height;
		controls.setLayoutParams(lp);
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public Uri getCurrentUri() {
		// Indexed by the presenter's quality, so it follows whatever quality switchSource settled
		// on.
		return videoUris[controls.getQuality()];
	}

	public int getCurrentStatus() {
		return videoStates[controls.getQuality()];
	}

	public void hideControls() {
		controls.clickFullScreen();
	}

}
