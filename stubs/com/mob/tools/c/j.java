/**
 * Stand-in for the maker SDK's resource and file helper (com.mob.tools.c.j, readable twin
 * com.mob.tools.utils.ResourceUtils), not to be had: only the members the SDK calls. Resource ids
 * are looked up by name in the app's own package (0 when absent).
 */
package com.mob.tools.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class j {

	private static int res(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** drawable id */
	public static int a(Context context, String name) {
		return res(context, name, "drawable");
	}

	/** string id */
	public static int b(Context context, String name) {
		return res(context, name, "string");
	}

	/** style id */
	public static int e(Context context, String name) {
		return res(context, name, "style");
	}

	/** plurals id */
	public static int i(Context context, String name) {
		return res(context, name, "plurals");
	}

	/** dp to px */
	public static int a(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** screen width in px */
	public static int d(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int d(String s) {
		return Integer.parseInt(s.trim());
	}

	public static long e(String s) {
		return Long.parseLong(s.trim());
	}

	/** Display length: a wide (CJK and other full-width) character counts 2, others 1. */
	public static int a(String text) {
		int len = 0;
		for (int k = 0; k < text.length(); k++) {
			len += text.charAt(k) > 0xFF ? 2 : 1;
		}
		return len;
	}

	/** How long ago a time (ms) was: {count, unit} with unit 0 under a minute, 1 minutes, 2 hours, 3 days, 4 months, 5 years. */
	public static int[] a(long time) {
		long s = Math.max(0, (System.currentTimeMillis() - time) / 1000);
		long[] units = {60, 3600, 86400, 30L * 86400, 365L * 86400};
		if (s < units[0]) {
			return new int[] {0, 0};
		}
		int u = 1;
		while (u < units.length && s >= units[u]) {
			u++;
		}
		return new int[] {(int) (s / units[u - 1]), u};
	}

	/** The cache root directory, with a trailing separator. */
	public static String h(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** A sub-directory of the cache root (the root itself for null), created, with a trailing separator. */
	public static String k(Context context, String sub) {
		File dir = sub == null ? new File(h(context)) : new File(h(context), sub);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** Total size in bytes of a file or directory tree. */
	public static long f(String path) {
		File file = new File(path);
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += f(child.getAbsolutePath());
			}
		}
		return size;
	}

	/** Deletes a file or directory tree. */
	public static void a(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				a(child);
			}
		}
		file.delete();
	}

	/** Uri MediaPlayer can open for a local file. */
	public static Uri l(Context context, String path) {
		return Uri.fromFile(new File(path));
	}

	/** File path of a file or media content Uri, or null. */
	public static String a(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
