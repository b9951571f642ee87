/**
 * Stand-in for the maker SDK's UI-thread message helper (com.mob.tools.c.n, readable twin
 * com.mob.tools.utils.ThreadUtils), not to be had: delivers a message to a callback on the main
 * thread (nothing happens for a null callback).
 */
package com.mob.tools.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class n {

	private static Handler handler;

	private static synchronized Handler main() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static void a(Message msg, Handler.Callback callback) {
		a(msg, 0, callback);
	}

	public static void a(int what, Handler.Callback callback) {
		Message msg = new Message();
		msg.what = what;
		a(msg, 0, callback);
	}

	public static void a(int what, long delayMs, Handler.Callback callback) {
		Message msg = new Message();
		msg.what = what;
		a(msg, delayMs, callback);
	}

	private static void a(final Message msg, long delayMs, final Handler.Callback callback) {
		if (callback == null) {
			return;
		}
		main().postDelayed(new Runnable() {
			public void run() {
				callback.handleMessage(msg);
			}
		}, delayMs);
	}
}
