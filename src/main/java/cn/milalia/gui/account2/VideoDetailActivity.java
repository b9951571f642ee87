/*
 * Shows one video's detail page: refresh builds the view and requests the video's details by id,
 * and on success the player, list and comment bar are wired up and playback starts after a network
 * check. The loaded map videoInfo is the state shared by the playback, like, share and comment
 * handlers, so they work only after that request succeeds. The player calls back through onAttach
 * and onDetach to enter and leave full screen, which locks orientation and hides the list and
 * comment bar, and through onError to offer an outside player. Each refresh finishes the detail
 * page that was refreshed before it, which is held in a static field.
 */
package cn.milalia.gui.account2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.PageController;
import cn.milalia.core.gui.share.ShareHelper;
import cn.milalia.gui.controls.VideoViewCallback;
import cn.milalia.gui.controls.VideoViewObserver;
import cn.milalia.gui.layouts.port.SimpleVideoViewPort;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPort;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频详情界面
 */
public class VideoDetailActivity extends PageController
	implements MediaPlayer.OnErrorListener, VideoViewCallback, VideoViewObserver {
	
	/**
	 * Window background set by the caller before refresh; when null, refresh uses a ColorDrawable
	 * instead.
	 */
	private BitmapDrawable background;
	/**
	 * Id used by the details, like, comment and play-report requests; set through setVideoId
	 * before refresh.
	 */
	private String videoId;
	/**
	 * Display size in pixels, width then height, read in refresh; onAttach sizes the full-screen
	 * video to it.
	 */
	private int[] screenSize;
	private int screenWidth;
	/**
	 * Video height in dp while not full screen; GuiUtils.dp converts it to pixels at each use.
	 */
	private int collapsedHeight;
	/**
	 * Orientation seen when full screen started; onDetach switches back to it.
	 */
	private int lastOrientation;
	
	// 控件
	private SrecVideoDetailsPort detailsView;
	/**
	 * Progress dialog shown during the details request and handed to that request's handler.
	 */
	private Dialog loadingDialog;
	
	// 数据源
	private HashMap<String, Object> videoInfo;
	
	public void setBackground(BitmapDrawable bmp) {
		background = bmp;
	}
	
	public BitmapDrawable getBackground() {
		return background;
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
	/**
	 * Most recently refreshed page; the next refresh finishes it, and onDestroy clears it only if
	 * it still points at this page.
	 */
	private static VideoDetailActivity current;
	/**
	 * True from sending a like request until that request fails, so repeat taps send nothing
	 * meanwhile.
	 */
	private boolean likeRequesting;
	@Override
	public void refresh() {
		// 关闭之前的详情页并记录当前页面
		if (current != null) {
			current.finish();
		}
		current = this;
		
		super.refresh();
		
		// 设置窗口背景
		Window window = activity.getWindow();
		if (background == null) {
			// With no caller-supplied background, a computed color is used as a plain
			// ColorDrawable.
			int color = com.mob.tools.c.b.a(0x7f000000, 0x00ffffff);
			Drawable d = new ColorDrawable(color);
			window.setBackgroundDrawable(d);
		} else {
			window.setBackgroundDrawable(background);
		}
		
		// 取屏幕尺寸
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenSize = new int[] {dm.widthPixels, dm.heightPixels};
		screenWidth = screenSize[0];
		collapsedHeight = 220; // dp
		
		// 创建视图
		detailsView = new SrecVideoDetailsPort(activity);
		detailsView.setActivity(this);
		activity.setContentView(detailsView);
		// 添加播放器回调
		detailsView.videoView.setPlaybackActionListener((VideoViewCallback) this);
		
		// 加载视频信息
		loadVideoInfo();
	}
	
	@Override
	public void onPause() {
		// Only a playing video is asked to schedule hiding; nothing is paused here.
		if (detailsView != null) {
			if (detailsView.videoView.isPlaying()) {
				detailsView.videoView.scheduleHide();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		if (current == this) {
			current = null;
		}
		if (detailsView != null) {
			detailsView.videoView.release();
		}
	}
	
	@Override
	public boolean handleKey(int keyCode, final KeyEvent event) {
		// Only key-down is handled: a back key-down hides the player controls and is consumed, and
		// any other key or action goes to the base class.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				detailsView.videoView.hideControls();
				return true;
			}
			}
		}
		return super.handleKey(keyCode, event);
	}
	
	@Override
	public void onPrepare(SimpleVideoViewPort v) {
		finish();
	}
	
	/**
	 * The handler receives the dialog so it can manage it, and on success stores the result map,
	 * then binds the controls and checks the network.
	 */
	private void loadVideoInfo() {
		// 显示进度loading
		loadingDialog = GuiUtils.createProgressDialog(activity);
		loadingDialog.show();
		
		// 加载
		UploadResultHandler listener = new UploadResultHandler() {
			@Override
			public void onSuccess(Object result) {
				videoInfo = (HashMap<String, Object>) result;
				// A null result leaves the page with no controls bound and no playback.
				if (videoInfo != null) {
					bindPlayerControls();
					checkNetworkAndPlay();
				}
			}
		};
		listener.setDialog(loadingDialog);
		listener.setFailMessage("srec_operation_failed");
		MilaLiaApi.getVideoDetails(videoId, listener);
	}
	
	/**
	 * Needs videoInfo set: registers this page as the player's listeners, sizes the video to
	 * screen width by the collapsed height, fills the list and hooks up the like, share and
	 * send-comment actions.
	 */
	private void bindPlayerControls() {
		// 添加播放器回调
		detailsView.videoView.setPlayerStateListener(this);
		detailsView.videoView.setPlaybackActionListener((VideoViewCallback) this);
		detailsView.videoView.setErrorListener(this);
		
		// 绑定视频尺寸
		int h = GuiUtils.dp(collapsedHeight);
		detailsView.videoView.setVideoSize(screenWidth, h);
		
		// 列表
		detailsView.bodyList.bindData(videoInfo);
		
		// 点赞
		boolean liked = "true".equals(String.valueOf(videoInfo.get("liked")).toLowerCase());
		// The liked flag above is compared as lower-cased text, so Boolean true and the string
		// "TRUE" both count, and a missing value, printed as "null", counts as not liked.
		int res = com.mob.tools.c.j.a(activity, liked ? "srec_video_detail_like" : "srec_video_detail_dislike");
		detailsView.commentBar.dislikeView.setBackgroundResource(res);
		detailsView.commentBar.dislikeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				likeVideo();
			}
		});
		
		// 分享
		detailsView.commentBar.okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareVideo();
			}
		});
		
		// 键盘发送键提交评论
		detailsView.commentBar.commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					postComment();
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
	}
	
	private void checkNetworkAndPlay() {
		// 提示网络状态
		String type = com.mob.tools.c.d.a(activity).B();
		// A null or "none" type stops here with a toast, and playback is not started.
		if (type == null || "none".equals(type)) {
			int res = com.mob.tools.c.j.b(activity, "srec_network_disconnected");
			Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
			return;
		} else {
			// On 2G/3G/4G, while MilaLiaApi is not enabled, the user must confirm first. Any
			// other network type plays at once.
			if (!MilaLiaApi.isEnabled() 
					&& (type.startsWith("4G") || type.startsWith("3G") || type.startsWith("2G"))) {
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// -1 is DialogInterface.BUTTON_POSITIVE; confirming turns MilaLiaApi on,
						// so later cellular checks play at once, while cancel does nothing.
						if (which == -1) {
							MilaLiaApi.setEnabled(true);
							startPlayback();
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(com.mob.tools.c.j.b(activity, "srec_you_are_not_in_wifi_envi"));
				builder.setPositiveButton(com.mob.tools.c.j.b(activity, "srec_yes"), l);
				builder.setNegativeButton(com.mob.tools.c.j.b(activity, "srec_cancel"), l);
				builder.show();
				return;
			}
			
			startPlayback();
		}
	}
	
	/**
	 * Builds a fallback URI from the mp4 field and up to three quality URIs from playurls, hands
	 * them to the player and plays; the play report is sent even when nothing plays.
	 */
	private void startPlayback() {
		// 视频标题
		detailsView.videoView.setTitle((String) videoInfo.get("title"));

		// 播放地址
		String mp4 = (String) videoInfo.get("mp4");
		Uri video1 = null;
		if (mp4 != null && !TextUtils.isEmpty(mp4.trim())) {
			// A numbered suffix is removed: "clip_2.mp4" loses its last 6 characters, "_2.mp4",
			// and becomes "clip.mp4".
			if (mp4.endsWith("_1.mp4") || mp4.endsWith("_2.mp4") || mp4.endsWith("_3.mp4")) {
				mp4 = mp4.substring(0, mp4.length() - 6) + ".mp4";
			}
			try {
				video1 = Uri.parse(mp4);
			} catch (Throwable t) {
				MilaLiaProvider.create().error(t);
			}
		}
		
		Uri v480 = null;
		int s480 = 0;
		Uri v720 = null;
		int s720 = 0;
		Uri v1080 = null;
		int s1080 = 0;
		ArrayList<HashMap<String, Object>> playurls = 
				(ArrayList<HashMap<String, Object>>) videoInfo.get("playurls");
		// Player setup and play run only inside this branch, so an absent or empty playurls list
		// means no playback.
		if (playurls != null && playurls.size() > 0) {
			for (HashMap<String, Object> info : playurls) {
				String format = (String) info.get("format");
				// Only entries in mp4 format with a non-blank url are used.
				if (!"mp4".equals(format)) {
					continue;
				}
				int type = (Integer) info.get("type");
				String url = (String) info.get("url");
				if (url == null || TextUtils.isEmpty(url.trim())) {
					continue;
				}
				
				// Type 1 fills the 480 slot, type 2 the 720 slot and any other type the 1080 slot,
				// and a later entry of the same type overwrites an earlier one; a status other
				// than 1 keeps the status but drops the URI, and a failure resets both.
				if (type == 1) {
					try {
						v480 = Uri.parse(url);
						s480 = (Integer) info.get("status");
						if (s480 != 1) {
							v480 = null;
						}
					} catch (Throwable t) {
						MilaLiaProvider.create().error(t);
						v480 = null;
						s480 = 0;
					}
				} else if (type == 2) {
					try {
						v720 = Uri.parse(url);
						s720 = (Integer) info.get("status");
						if (s720 != 1) {
							v720 = null;
						}
					} catch (Throwable t) {
						MilaLiaProvider.create().error(t);
						v720 = null;
						s720 = 0;
					}
				} else {
					try {
						v1080 = Uri.parse(url);
						s1080 = (Integer) info.get("status");
						if (s1080 != 1) {
							v1080 = null;
						}
					} catch (Throwable t) {
						MilaLiaProvider.create().error(t);
						v1080 = null;
						s1080 = 0;
					}
				}
			}
			
			// The fallback URI from the mp4 field is passed last, after the three quality slots.
			detailsView.videoView.setVideoUris(v480, v720, v1080, video1);
			detailsView.videoView.setVideoStates(s480, s720, s1080);
			detailsView.videoView.play();
		}
		
		// 报告视频播放
		MilaLiaApi.reportVideoPlaying(videoId, null);
	}
	
	@Override
	public void onAttach(SimpleVideoViewPort v) {
		// 隐藏状态栏
		setFullScreen(true);
		// 锁定方向
		lastOrientation = getOrientation();
		Object dir = videoInfo.get("screenType");
		// screenType 1 asks for landscape and any other value for portrait, switching only when
		// the current orientation differs.
		if (dir == Integer.valueOf(1)) {
			if (lastOrientation != Configuration.ORIENTATION_LANDSCAPE) {
				switchToLandscape();
			}
		} else {
			if (lastOrientation != Configuration.ORIENTATION_PORTRAIT) {
				switchToPortrait();
			}
		}
		
		// 隐藏其他控件
		detailsView.bodyList.setVisibility(View.GONE);
		detailsView.commentBar.setVisibility(View.GONE);
		// 锁定高度
		detailsView.contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		detailsView.videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 直接设置计算好的屏幕尺寸
		detailsView.videoView.setVideoSize(screenSize[0], screenSize[1]);
	}

	@Override
	public void onDetach(SimpleVideoViewPort v) {
		// 取消状态栏隐藏
		setFullScreen(false);
		// 取消方向锁定
		if (getOrientation() != lastOrientation) {
			if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				switchToLandscape();
			} else {
				switchToPortrait();
			}
		}
		
		// 取消高度锁定
		detailsView.contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 恢复视频尺寸
		ViewGroup.LayoutParams lp = detailsView.videoView.getLayoutParams();
		// Restores the collapsed height, 220 dp converted to pixels, and the video size becomes
		// screen width by that height.
		lp.height = GuiUtils.dp(collapsedHeight);
		detailsView.videoView.setLayoutParams(lp);
		detailsView.videoView.setVideoSize(screenWidth, lp.height);
		
		// 显示其他控件
		detailsView.bodyList.setVisibility(View.VISIBLE);
		detailsView.commentBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Checks whether any installed activity can view the current URI as video/mp4: if so the
		// user is offered to open it there, otherwise a plain failure notice shows.
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(detailsView.videoView.getCurrentUri(), "video/mp4");
		final List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		if (list != null && list.size() > 0) {
			DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == -1) {
						activity.startActivity(intent);
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(com.mob.tools.c.j.b(activity, "srec_faile_to_play_try_skip_out"));
			builder.setPositiveButton(com.mob.tools.c.j.b(activity, "srec_yes"), l);
			builder.setNegativeButton(com.mob.tools.c.j.b(activity, "srec_cancel"), l);
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(com.mob.tools.c.j.b(activity, "srec_faile_to_play"));
			builder.setPositiveButton(com.mob.tools.c.j.b(activity, "srec_ok"), null);
			builder.show();
		}
		
		// Returning true tells MediaPlayer the error is handled, so it does not go on to call its
		// completion listener.
		return true;
	}
	
	private void likeVideo() {
		boolean liked = "true".equals(String.valueOf(videoInfo.get("liked")).toLowerCase());
		// An already liked video, or one whose like is still out, sends no request. There is no
		// unlike.
		if (!liked && !likeRequesting) {
			likeRequesting = true;
	        // 点赞接口
			UploadResultHandler listener = new UploadResultHandler() {
				@Override
				public void onSuccess(Object result) {
					// The local map is updated so the button and list show the like without a
					// refetch; likeRequesting stays true, but the liked value already blocks new
					// requests.
					videoInfo.put("liked", true);
					int res = com.mob.tools.c.j.a(activity, "srec_video_detail_like");
					detailsView.commentBar.dislikeView.setBackgroundResource(res);
					// 更新列表
					detailsView.bodyList.notifyDataChanged();
				}

				@Override
				public void onFailure(Throwable t) {
					// A failed like can be tried again.
					likeRequesting = false;
					super.onFailure(t);
				}
			};
			listener.setFailMessage("srec_operation_failed");
			MilaLiaApi.likeVideo(videoId, listener);
		}
	}
	
	private void shareVideo() {
		String title = (String) videoInfo.get("title");
		String shareUrl = (String) videoInfo.get("shareurl");
		// String.valueOf turns a missing poster into the text "null".
		String coverUrl = String.valueOf(videoInfo.get("poster"));
		// A numbered poster is renamed by replacing its last 6 characters, so "p_1.jpg" becomes
		// "p_0_b.jpg".
		if (coverUrl.endsWith("_1.jpg") || coverUrl.endsWith("_2.jpg") || coverUrl.endsWith("_3.jpg")) {
			coverUrl = coverUrl.substring(0, coverUrl.length() - 6) + "_0_b.jpg";
		}
		ShareHelper.shareVideoWithImage(title, shareUrl, activity, null, coverUrl);
	}
	
	/**
	 * Time of the last attempt in ms; it starts at 0, so the first comment passes the interval
	 * check.
	 */
	private long lastCommentTime;
	private void postComment() {
		// 最小发表间隔为5秒
		long time = System.currentTimeMillis();
		if (time - lastCommentTime < 1000 * 5) {
			int res = com.mob.tools.c.j.b(activity, "srec_min_comment_interval_is_5_sec");
			Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
			return;
		}
		// The time is recorded before the empty-text check, so an empty attempt also starts a new
		// 5 second wait.
		lastCommentTime = time;
		
		String text = detailsView.commentBar.commentEdit.getText().toString();
		if (text == null || text.trim().length() <= 0) {
			int res = com.mob.tools.c.j.b(activity, "srec_comment_can_not_be_empty");
			Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 提交评论
		UploadResultHandler listener = new UploadResultHandler() {
			@Override
			public void onSuccess(Object result) {
				// On success the box is cleared and the returned map is added to the list.
				detailsView.commentBar.commentEdit.setText("");
				// 也要加入列表
				detailsView.bodyList.addComment((HashMap<String, Object>) result);
			}
		};
		listener.setFailMessage("srec_operation_failed");
		MilaLiaApi.commentVideo(videoId, text, listener);
	}
	
}
