/*
 * Plays one online video by id. refresh makes the page the single registered instance and requests
 * the video details; on success it builds the player view, fills four candidate stream slots from
 * the response and starts playback after a network check. Each refresh finishes whichever page
 * refreshed before it. On mobile data, playback waits for the user to confirm, and accepting calls
 * MilaLiaApi.setEnabled(true) before playing. Pause and resume switch the player's auto-play and
 * pause playback.
 */
package cn.milalia.gui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.layouts.land.SrecOnlineVideoPlayerLand;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineVideoPage extends PageController {

	/**
	 * The last page to refresh; only that same page clears it in onDestroy, so destroying an older
	 * page never clears a newer one.
	 */
	private static OnlineVideoPage instance;

	private String videoId;
	private BitmapDrawable cover;
	private HashMap<String, Object> videoInfo;
	private SrecOnlineVideoPlayerLand player;
	private Dialog loadingDialog;

	public void setCover(BitmapDrawable cover) {
		this.cover = cover;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public void attach(Activity activity) {
		super.attach(activity);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void refresh() {
		// A previously refreshed page is finished before this one takes its place.
		if (null != instance) {
			instance.finish();
		}
		instance = this;
		super.refresh();
		loadVideoInfo();
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// player stays null until the details request succeeds, so pausing or resuming before then
		// does nothing.
		if (null != player) {
			player.enableAutoPlay();
			if (player.isPlaying()) {
				player.pausePlayback();
			}
		}
	}

	@Override
	public void onResume() {
		if (null != player) {
			player.cancelAutoPlay();
		}
	}

	private void loadVideoInfo() {
		loadingDialog = GuiUtils.createProgressDialog(activity);
		loadingDialog.show();
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				videoInfo = (HashMap<String, Object>) res;
				// The steps run in a fixed order: setupPlayer creates player, which parseVideoUris
				// and applyParams both use, so moving either before it would fail on a null
				// player.
				setupPlayer();
				parseVideoUris();

				player.applyParams(videoInfo);
				checkNetworkAndPlay();
			}
		};
		h.setDialog(loadingDialog);
		h.setFailMessage("srec_operation_failed");
		MilaLiaApi.getVideoDetails(videoId, h);
	}

	/**
	 * Fills four slots: index 0 for type 1 urls, 1 for type 2, 2 for any other type, 3 for the
	 * top-level mp4 field. A status of 1 marks a usable slot; a slot never filled stays null with
	 * status 0.
	 */
	private void parseVideoUris() {
		Uri[] uris  = new Uri[4];
		int[] statuses = new int[4];
		player.setVideoUris(uris);
		player.setStatuses(statuses);
		String v = (String) videoInfo.get("mp4");
		if (v != null && !TextUtils.isEmpty(v.trim())) {
			// 去掉 _1/_2/_3 后缀，得到原始 mp4 地址
			if (v.endsWith("_1.mp4") || v.endsWith("_2.mp4") || v.endsWith("_3.mp4")) {
				// Cuts the six characters of "_N.mp4" and appends ".mp4": "clip_2.mp4" becomes
				// "clip.mp4".
				v = v.substring(0, v.length() - 6) + ".mp4";
			}
			try {
				uris[3] = Uri.parse(v);
				// The top-level mp4 address gets status 1 without any server status check, unlike
				// the playurls slots.
				statuses[3] = 1;
			} catch (Throwable t) {
				MilaLiaProvider.getShared().reportError(t);
				uris[3] = null;
				statuses[3] = 0;
			}
		}

		ArrayList<HashMap<String, Object>> playurls = (ArrayList<HashMap<String, Object>>) videoInfo.get("playurls");
		if (playurls != null && playurls.size() > 0)  {
			for (HashMap<String, Object> url : playurls) {
				// Entries whose format is not "mp4" are skipped, so only mp4 streams fill slots 0
				// to 2.
				if (!"mp4".equals((String) url.get("format"))) {
					continue;
				}
				int type = (Integer) url.get("type");
				String u = (String) url.get("url");
				if (u == null || TextUtils.isEmpty(u.trim())) {
					u = null;
				}
				if (!TextUtils.isEmpty(u)) {
					// Several entries of the same type overwrite one another, so the last one in
					// the list wins.
					switch (type) {
					case 1: {
						try {
							uris[0] = Uri.parse(u);
							statuses[0] = (Integer) url.get("status");
							// The status is kept even when it is not 1; only the address is
							// dropped, leaving the slot with the server's status and a null URI.
							if (statuses[0] != 1) {
								uris[0] = null;
							}
						} catch (Throwable t) {
							MilaLiaProvider.getShared().reportError(t);
							statuses[0] = 0;
							uris[0] = null;
						}
					} break;
					case 2: {
						try {
							uris[1] = Uri.parse(u);
							statuses[1] = (Integer) url.get("status");
							if (statuses[1] != 1) {
								uris[1] = null;
							}
						} catch (Throwable t) {
							MilaLiaProvider.getShared().reportError(t);
							statuses[1] = 0;
							uris[1] = null;
						}
					} break;
					default: {
						try {
							uris[2] = Uri.parse(u);
							statuses[2] = (Integer) url.get("status");
							if (statuses[2] != 1) {
								uris[2] = null;
							}
						} catch (Throwable t) {
							MilaLiaProvider.getShared().reportError(t);
							statuses[2] = 0;
							uris[2] = null;
						}
					} break;
					}
				}
			}
		}
	}

	/**
	 * setContentView replaces the activity's whole content with the player, and the video id is
	 * used as its title.
	 */
	private void setupPlayer() {
		player = new SrecOnlineVideoPlayerLand(activity);
		player.setActivity(this);
		activity.setContentView(player);
		player.setVideoTitle(videoId);
	}

	/**
	 * A null or "none" network string only shows a toast and never plays. Otherwise, when
	 * MilaLiaApi.isEnabled() is false and the string starts with 4G, 3G or 2G, a dialog asks
	 * first; any other string plays at once.
	 */
	private void checkNetworkAndPlay() {
		String net = com.mob.tools.c.d.a(activity).B();
		if (net == null || "none".equals(net)) {
			int resId = com.mob.tools.c.j.b(activity, "srec_network_disconnected");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
		} else {
			if (!MilaLiaApi.isEnabled() && (net.startsWith("4G")
					|| net.startsWith("3G") || net.startsWith("2G"))) {
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both buttons share this listener; only the positive one enables and
						// plays, while cancel just closes the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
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
			} else {
				startPlayback();
			}
		}
	}

	/**
	 * Each start of playback is also reported through MilaLiaApi.reportVideoPlaying with the video
	 * id.
	 */
	private void startPlayback() {
		player.startPlayback();
		MilaLiaApi.reportVideoPlaying(videoId, null);
	}
}
