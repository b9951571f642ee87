/*
 * Plays a local video in landscape beneath a controller whose two-headed seek bar selects a time
 * range. When the player is prepared, the bar's maximum, minimum span and full range are set from
 * the video length, and the video is sized using the pair that b.a returns. Progress callbacks
 * update the elapsed label; once playback reaches the range end, they pause the video, show the
 * play icon and forward an event to the activity. Editing the range pauses playback, and releasing
 * a drag seeks to the range start. setActivity has to be called before the range end or completion
 * is reached, because both paths cast the activity to SoftInputPage.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.layouts.ProgressListener;
import cn.milalia.core.gui.layouts.SrecVideoView;
import cn.milalia.editor.gui.layouts.TwoHeadedSeekBarListener;
import cn.milalia.gui.page.SoftInputPage;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;

/********************************************************************
 * 本地视频播放器（横屏）
 ********************************************************************/
public class SrecLocalVideoPlayerLand extends RelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ProgressListener, TwoHeadedSeekBarListener {
	public SrecVideoView videoView;
	/**
	 * Full-size view stacked between the video and the controller; it starts invisible.
	 */
	public View overlay;
	public SrecLocalVideoControllerLand controller;
	private a_2 activity;
	/**
	 * Within this class it is set only while the seek bar is being dragged.
	 */
	public boolean playing;
	/**
	 * Set once playback reaches the range end or completes; while it is true, range changes no
	 * longer pause the video.
	 */
	public boolean finished;

	public SrecLocalVideoPlayerLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpViews(context);
	}

	public SrecLocalVideoPlayerLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpViews(context);
	}

	public SrecLocalVideoPlayerLand(Context context) {
		super(context);
		setUpViews(context);
	}
	
	public void setActivity(a_2 activity) {
		this.activity = activity;
	}
	
	private void setUpViews(Context context) {
		setBackgroundColor(0xff000000);
		videoView = new SrecVideoView(context);
		videoView.setOnPreparedListener(this);
		videoView.setProgressListener(this);
		videoView.setOnCompletionListener(this);
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, rlp);
		
		overlay = new View(context);
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(overlay, rlp);
		overlay.setVisibility(View.INVISIBLE);
		
		controller = new SrecLocalVideoControllerLand(context);
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(controller, rlp);
		
		// The player itself receives the seek bar's drag and range callbacks.
		controller.seekBar.setListener(this);
	}
	
	/**
	 * elapsedTime is in milliseconds; dividing by 1000 gives whole seconds for the label, so 65400
	 * shows as 65 seconds.
	 */
	public void onProgress(int elapsedTime) {
		controller.elapsedTimeView.setText(MilaLiaApi.formatTime(elapsedTime / 1000));
		// Reaching the selected range end, not the end of the video, counts as finished.
		if (elapsedTime >= controller.seekBar.getEnd()) {
			finished = true;
			try {
				videoView.pause();
				int pauseIconResid = j.a(getContext(), "srec_play_video_icon_base");
				controller.playButton.setBackgroundResource(pauseIconResid); 
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
			((SoftInputPage) activity).forwardEvent();
		}
	}
	
	public void onPrepared(MediaPlayer mp) {
		int duration = mp.getDuration();
		// A stored minimum span below one second is replaced by four seconds: 500 becomes 4000,
		// while 2000 is kept.
		long minDuration = SessionStore.getInstance().getMinDuration();
		if (minDuration < 1000) {
			minDuration = 4000;
		}
		controller.seekBar.setMax(duration);
		controller.seekBar.setMinSpan((int) minDuration);
		// The range starts as the whole video, 0 to duration, and the range-start label shows the
		// total length in seconds.
		controller.seekBar.setRange(0, duration);
		controller.rangeStartView.setText(MilaLiaApi.formatTime(duration / 1000));
		
		int viewSiz[] = b.a(
				new int[] { mp.getVideoWidth(), mp.getVideoHeight() },
				new int[] { getWidth(), getHeight() });
		videoView.fitToSize(viewSiz[0], viewSiz[1]);
	}
	
	public void onCompletion(MediaPlayer mp) {
		int pauseIconResid = j.a(getContext(), "srec_play_video_icon_base");
		controller.playButton.setBackgroundResource(pauseIconResid); 
		finished = true;
		// Reporting the maximum as progress updates the label and, when the range end is at or
		// before the maximum, runs the finish path, which forwards the event.
		if (controller != null && controller.seekBar != null) {
			onProgress(controller.seekBar.getMax());
		}
		// Forwards only in the case onProgress above could not, when the range end lies beyond the
		// maximum. With the controller and seek bar present, the event is therefore forwarded
		// once.
		if (controller == null || controller.seekBar == null
				|| controller.seekBar.getMax() < controller.seekBar.getEnd()) {
			((SoftInputPage) activity).forwardEvent();
		}
	}

	public void onDragging() {
		playing = true;
	}

	public void onDragEnd() {
		playing = false;
		try {
			// After a drag, playback jumps to the new range start.
			videoView.seekTo(controller.seekBar.getStart());
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
	}

	public void onRangeChanged(int rangeStart, int rangeEnd) {
		// durationView shows the range start and rangeEndView shows the range end, both in whole
		// seconds.
		controller.durationView.setText(MilaLiaApi.formatTime(rangeStart / 1000));
		controller.rangeEndView.setText(MilaLiaApi.formatTime(rangeEnd / 1000));
		// A playing video is paused on any range change unless the finished flag is already set.
		if (!finished) {
			try {
				if (videoView.isPlaying()) {
					int pauseIconResid = j.a(
							getContext(), "srec_play_video_icon_base");
					controller.playButton.setBackgroundResource(pauseIconResid);
					videoView.pause();
				}
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

}
