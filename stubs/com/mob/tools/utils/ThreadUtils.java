/**
 * Stand-in for the maker SDK's UI-thread helper under its readable name
 * (com.mob.tools.utils.ThreadUtils, obfuscated twin com.mob.tools.c.n), not to be had.
 */
package com.mob.tools.utils;

import android.os.Handler;

import com.mob.tools.c.n;

public class ThreadUtils {

	public static void sendEmptyMessage(int what, Handler.Callback callback) {
		n.a(what, callback);
	}
}
