/**
 * Part of the stand-in for the maker SDK's share platforms (com.mob.a.c), not to be had: an
 * invisible page that sends the share text through Android's ACTION_SEND, either to one
 * platform's app or through the system chooser, and tells the listener how it ended: complete
 * (with the app chosen), error (no app to share with) or cancel (nothing chosen).
 */
package com.mob.a;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mob.tools.a_2;

import java.util.HashMap;

class SharePage extends a_2 {

	private static final String ACTION_CHOSEN = "com.mob.a.SHARE_CHOSEN";

	private final String platform;
	private final HashMap<String, Object> params;
	private final c.a_2 listener;
	private BroadcastReceiver receiver;
	private String chosen;

	/** platform null: let the user choose in the system chooser. */
	SharePage(String platform, HashMap<String, Object> params, c.a_2 listener) {
		this.platform = platform;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void refresh() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		Object title = params.get("title");
		Object text = params.get("text");
		Object url = params.get("url");
		send.putExtra(Intent.EXTRA_SUBJECT, title == null ? null : String.valueOf(title));
		String body = text == null ? "" : String.valueOf(text);
		if (url != null && !body.contains(String.valueOf(url))) {
			body = body + " " + url;
		}
		send.putExtra(Intent.EXTRA_TEXT, body.trim());
		Intent intent;
		if (platform != null) {
			send.setPackage(c.packageOf(platform));
			intent = send;
		} else if (Build.VERSION.SDK_INT >= 22) {
			receiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent data) {
					ComponentName cn = data.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
					if (cn != null) {
						chosen = c.platformOf(cn.getPackageName());
					}
				}
			};
			IntentFilter filter = new IntentFilter(ACTION_CHOSEN);
			if (Build.VERSION.SDK_INT >= 33) {
				activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(receiver, filter);
			}
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= 31) {
				flags |= PendingIntent.FLAG_MUTABLE;
			}
			PendingIntent pi = PendingIntent.getBroadcast(activity, 0,
					new Intent(ACTION_CHOSEN).setPackage(activity.getPackageName()), flags);
			intent = Intent.createChooser(send, body, pi.getIntentSender());
		} else {
			chosen = "System";
			intent = Intent.createChooser(send, body);
		}
		try {
			a(intent, 1);
		} catch (Throwable t) {
			finish();
			listener.a(platform, c.ACTION_SHARE, t);
		}
	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		finish();
		String done = platform != null ? platform : chosen;
		if (done != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("platform", done);
			listener.a(done, c.ACTION_SHARE, res);
		} else {
			listener.a(platform, c.ACTION_SHARE);
		}
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
}
