/**
 * Stand-in for the maker SDK's global holder (com.mob.a_2, named as the callers name it), not to
 * be had: a(Context) is the SDK init the app calls; it keeps the application context (b()).
 * a(Context, String) is the init with the app key (d()); it keeps the context already set when
 * given none.
 */
package com.mob;

import android.content.Context;

public class a_2 {

	private static Context context;
	private static String appKey;

	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void a(Context ctx, String key) {
		if (ctx != null) {
			a(ctx);
		}
		appKey = key;
	}

	/** The application context given at init. */
	public static Context b() {
		return context;
	}

	/** The app key given at init. */
	public static String d() {
		return appKey;
	}
}
