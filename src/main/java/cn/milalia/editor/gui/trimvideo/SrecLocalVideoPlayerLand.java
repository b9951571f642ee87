/*
 * Plays the chosen local video in landscape and ties it to the trim controls: a black root holding
 * the video view, a hidden loading cover and the controller, stacked in that order. It listens to
 * both the player and the two-headed seek bar. Once prepared, it sizes the seek bar to the clip
 * and fits the video; each progress tick updates the position label and stops playback at the trim
 * end; a finished drag seeks to the trim start; and range changes pause playback. setActivity must
 * receive a TrimVideoActivity before playback reaches the end, because the end handling casts to
 * it.
 */
package cn.milalia.editor.gui.trimvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.layouts.ProgressListener;
import cn.milalia.core.gui.layouts.SrecVideoView;
import cn.milalia.editor.gui.layouts.TwoHeadedSeekBarListener;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;

/**
 * 本地视频播放的横屏布局
 */
public class SrecLocalVideoPlayerLand extends RelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ProgressListener,
		TwoHeadedSeekBarListener {
	public View loadingCover;
	public SrecVideoView videoView;
	public SrecLocalVideoControllerLand controller;
	/**
	 * Set true while a seek-bar head is being dragged and false when the drag ends.
	 */
	public boolean started;
	/**
	 * Once true, onRangeChanged no longer pauses the player.
	 */
	public boolean finished;
	private a_2 activity;
	public void setActivity(a_2 activity){
		this.activity = activity;
	}

	public SrecLocalVideoPlayerLand(Context context) {
		super(context);
		initView(context);
	}

	public SrecLocalVideoPlayerLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SrecLocalVideoPlayerLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// 设置自己的背景色
		setBackgroundColor(0xff000000);

		// 添加视频控件
		videoView = new SrecVideoView(context);
		videoView.setOnPreparedListener(this);
		videoView.setProgressListener(this);
		videoView.setOnCompletionListener(this);
		RelativeLayout.LayoutParams videoViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		videoViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, videoViewLp);

		// 添加遮挡布局
		loadingCover = new View(context);
		RelativeLayout.LayoutParams loadingCoverLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(loadingCover, loadingCoverLp);
		loadingCover.setVisibility(View.INVISIBLE);

		// 添加控制条控件
		controller = new SrecLocalVideoControllerLand(context);
		RelativeLayout.LayoutParams controllerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(controller, controllerLp);
		controller.trimSeekBar.setListener(this);
	}

	@Override
	public void onProgress(int position) {
		// position is in milliseconds; dividing by 1000 gives whole seconds for formatTime, e.g.
		// 65400 ms becomes 65.
		controller.leftTimeLabel.setText(RecordBridge.formatTime(position / 1000));
		// Reaching or passing the right trim head (getEnd, also milliseconds) ends playback:
		// pause, show the play icon, then tell the activity.
		if (position >= controller.trimSeekBar.getEnd()) {
			finished = true;
			try {
				videoView.pause();
				int playIconRes = j.a(getContext(), "srec_play_video_icon_base");
				controller.pauseIcon.setBackgroundResource(playIconRes);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
			TrimVideoActivity trimVideoActivity = (TrimVideoActivity)activity;
			trimVideoActivity.onPlaybackFinished();

		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		int duration = mp.getDuration();
		long minDuration = SessionStore.getInstance().getMinDuration();
		// Values under one second are replaced by a 4000 ms minimum span, e.g. 0 or 500 become
		// 4000 while 1500 stays; the range then starts as the whole clip, 0 to duration.
		if (minDuration < 1000) {
			minDuration = 4000;
		}
		controller.trimSeekBar.setMax(duration);
		controller.trimSeekBar.setMinSpan((int) minDuration);
		controller.trimSeekBar.setRange(0, duration);
		controller.totalTimeLabel.setText(RecordBridge.formatTime(duration / 1000));
		// No waiting on the UI thread for the video's size: a size not known yet fills the view.
		int videoHeight = mp.getVideoHeight();
		int[] fitSize = b.a(new int[] { mp.getVideoWidth(), videoHeight }, new int[] { getWidth(),
				getHeight() });
		videoView.fitToSize(fitSize[0], fitSize[1]);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int playIconRes = j.a(getContext(), "srec_play_video_icon_base");
		controller.pauseIcon.setBackgroundResource(playIconRes);
		finished = true;
		if (controller != null && controller.trimSeekBar != null) {
			// Driving onProgress with the maximum makes position >= end hold, so the same
			// pause-and-notify path runs and the position label shows the full duration.
			onProgress(controller.trimSeekBar.getMax());
		} else {
			TrimVideoActivity trimVideoActivity = (TrimVideoActivity)activity;
			trimVideoActivity.onPlaybackFinished();
		}
	}

	@Override
	public void onDragging() {
		started = true;
	}

	@Override
	public void onDragEnd() {
		started = false;
		try {
			// Seeking to the left trim head's position makes the next play start at the trim
			// start.
			videoView.seekTo(controller.trimSeekBar.getStart());
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	@Override
	public void onRangeChanged(int start, int end) {
		controller.currentTimeLabel.setText(RecordBridge.formatTime(start / 1000));
		controller.rightTimeLabel.setText(RecordBridge.formatTime(end / 1000));
		// Any range change while playing pauses the video and shows the play icon, unless playback
		// has already finished.
		if (!finished) {
			try {
				if (videoView.isPlaying()) {
					int playIconRes = j.a(getContext(), "srec_play_video_icon_base");
					controller.pauseIcon.setBackgroundResource(playIconRes);
					videoView.pause();
				}
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

		}
	}

}
