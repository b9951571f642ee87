/*
 * Surface callbacks attach the active player's display to the current holder and detach it when
 * the holder goes away, remembering a start that was cut off. onPrepared either starts the player
 * in place or hands the surface, listeners and position to the newly prepared player. A
 * Handler.Callback reports the position to the ProgressListener. prepare, isPlaying,
 * surfaceDestroyed and that callback all check the released flag.
 */
package cn.milalia.core.gui.layouts;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import cn.milalia.core.biz.MilaLiaProvider;

import com.mob.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

/**
 * 视频播放器，对系统播放器进行了进一步封装。
 * <p> 
 * 内部持有两个MediaPlayer，正在播放时准备新的视频源会在另一个播放器上进行，准备完成后再切换过去
 */
public class SrecVideoView extends SurfaceView implements OnPreparedListener, SurfaceHolder.Callback {
	
	private MediaPlayer[] players;
	/**
	 * Index of the active player. It flips between 0 and 1 in onPrepared when a background
	 * preparation finishes.
	 */
	private int currentIndex;
	private Uri uri;
	/**
	 * Set when the surface is destroyed during playback, so surfaceCreated resumes the active
	 * player once a new surface exists.
	 */
	private boolean pendingStart;
	
	private boolean released;
	private ProgressListener progressListener;
	private Handler.Callback positionHandler;
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	/**
	 * onPrepared starts a player by itself only while this is false. Once requestStart sets it,
	 * the caller has to start playback with play.
	 */
	private boolean startRequested;

	public SrecVideoView(Context context) {
		super(context);
		setupPlayers(context);
	}
	
	public SrecVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPlayers(context);
	}
	
	public SrecVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupPlayers(context);
	}

	private void setupPlayers(Context context) {
		setBackgroundColor(0xff000000);
		getHolder().addCallback(this);
		players = new MediaPlayer[2];
		for (int i = 0; i < players.length; i++) {
			players[i] = new MediaPlayer() {
				
				@Override
				public void start() throws IllegalStateException {
					// Every start clears the opaque black background set just above, so the
					// surface shows the video instead of the fill.
					SrecVideoView.this.setBackgroundColor(0x00000000);
					super.start();
				}
				
			};
			players[i].setOnPreparedListener(this);
		}
		positionHandler = new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Position is reported only while the view is not released, a listener is set and
				// playback runs. As soon as any of these fails, the callback stops handing itself
				// back to n.a, which ends the polling.
				if (!released 
						&& progressListener != null 
						&& isPlaying()) {
					progressListener.onProgress(players[currentIndex].getCurrentPosition());					
					n.a(1, 333L, this);
				}
				return false;
			}
		};
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The active player must have the new holder before it can render, which is why a deferred
		// start happens only after setDisplay.
		players[currentIndex].setDisplay(getHolder());
		if (pendingStart) {
			players[currentIndex].start();
		}
		pendingStart = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		players[currentIndex].setDisplay(getHolder());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Skipped after release, when the players must not be touched. Otherwise a playing player
		// is paused and flagged to resume, and its display is cleared because the holder is going
		// away.
		if (!released) {
			if (players[currentIndex].isPlaying()) {
				players[currentIndex].pause();
				pendingStart = true;
			}	
			players[currentIndex].setDisplay(null);	
		}
	}
	
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}
	
	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}
	
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
		// Only the active player gets the listener now; onPrepared moves it to the other player
		// when the players switch.
		players[currentIndex].setOnCompletionListener(completionListener);
	}
	
	public void setVideoPath(String path) {
		Uri uri;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			uri = j.l(a_2.b(), path);
		} else {
			uri = Uri.parse(path);
		}
		setVideoUri(uri);
	}
	
	public void setVideoUri(Uri uri) {
		this.uri = uri;
	}

	/**
	 * Loads the uri on the active player when it is idle. While it plays, the uri goes to the
	 * other player (0 to 1, 1 to 0) and onPrepared switches to it. Set the uri before calling.
	 */
	public void prepare() throws Throwable {
		if (!released) {			
			if (!players[currentIndex].isPlaying()) {
				players[currentIndex].setDataSource(getContext(), uri);
				players[currentIndex].prepareAsync();
				MilaLiaProvider.getShared().log("======= preparing " + uri.toString() + " on player " + currentIndex);
			} else {
				int playerIndex = (currentIndex + 1) % players.length;
				players[playerIndex].setDataSource(getContext(), uri);
				players[playerIndex].prepareAsync();
				MilaLiaProvider.getShared().log("======= preparing " + uri.toString() + " on player " + playerIndex);
			}
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {
		MilaLiaProvider.getShared().log("======= onPrepared");
		if (preparedListener != null) {
			preparedListener.onPrepared(player);
		}
		
		// 主要用于多个Player之间的切换
		if (player.equals(players[currentIndex])) {
			if (!startRequested) {
				startRequested = false;
				MilaLiaProvider.getShared().log("======= start");
				player.start();
			}
		} else {
			final MediaPlayer previous = players[currentIndex];
			final MediaPlayer p = player;
			// The index moves to the new player before its seek completes, so isPlaying and
			// position polling already read the new player. The first seek picks up the old
			// player's position.
			currentIndex = (currentIndex + 1) % players.length;
			p.seekTo(previous.getCurrentPosition());
			p.setOnSeekCompleteListener(new OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					mp.setOnSeekCompleteListener(null);
					previous.setDisplay(null);
					mp.setDisplay(getHolder());
					mp.seekTo(previous.getCurrentPosition());
					previous.stop();
					previous.reset();
				}
			});
			// Completion and error listeners move with the active role, so only the visible player
			// reports them.
			previous.setOnCompletionListener(null);
			p.setOnCompletionListener(completionListener);
			previous.setOnErrorListener(null);
			p.setOnErrorListener(errorListener);
			// The new player starts only if the old one was playing and no start was requested. A
			// paused old player leaves the new one paused too.
			if (previous.isPlaying()) {
				previous.pause();
				if (!startRequested) {				
					startRequested = false;
					MilaLiaProvider.getShared().log("======= start");
					p.start();
				}
			}
		}
		// Position reporting begins after every preparation, including switches.
		n.a(1, positionHandler);
	}

	public void pause() throws Throwable {
		if (players[currentIndex].isPlaying()) {
			players[currentIndex].pause();
		}
	}
	
	/**
	 * Also restarts position reporting, which the callback stops whenever playback is not running.
	 */
	public void play() throws Throwable {
		if (!players[currentIndex].isPlaying()) {
			players[currentIndex].start();
		}
		// 开始轮询播放进度
		n.a(1, positionHandler);
	}
	
	/**
	 * A stopped MediaPlayer must be prepared again before it can play.
	 */
	public void stop() throws Throwable {
		if (players[currentIndex].isPlaying()) {
			players[currentIndex].pause();
		}
		players[currentIndex].stop();
	}
	
	public void release() throws Throwable {
		for (int i = 0; i < players.length; i++) {
			players[i].release();
		}
		released = true;
	}
	
	/**
	 * A playing player is paused for the seek and resumed afterwards, so its play state is kept; a
	 * paused one only seeks.
	 */
	public void seekTo(int msec) throws Throwable {
		boolean requeuePlaying = false;
		if (players[currentIndex].isPlaying()) {
			requeuePlaying = true;
			players[currentIndex].pause();
		}
		players[currentIndex].seekTo(msec);
		if (requeuePlaying) {
			players[currentIndex].start();
		}
	}
	
	public boolean isPlaying() {
		// Guarded because calling isPlaying on a released MediaPlayer throws
		// IllegalStateException.
		return released ? false : players[currentIndex].isPlaying();
	}
	
	/**
	 * Computes the view size with b.a from the video and container sizes. The layout params must
	 * be RelativeLayout params, and any failure is only logged.
	 */
	public void fitToSize(int containerWidth, int containerHeight) {
		if (players[currentIndex] != null) {
			try {
				int[] video = { players[currentIndex].getVideoWidth(), players[currentIndex].getVideoHeight() };
				int[] wrapper = { containerWidth, containerHeight };
				int[] size = b.a(video, wrapper);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
				lp.width = size[0];
				lp.height = size[1];
				setLayoutParams(lp);
			} catch (Throwable t) {				
				MilaLiaProvider.getShared().logError(t);
			}
		}
	}

	/**
	 * Stops onPrepared from starting playback on its own.
	 */
	public void requestStart() {
		startRequested = true;
	}
	
}
