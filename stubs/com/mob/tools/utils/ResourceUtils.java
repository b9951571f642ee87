/**
 * Stand-in for the maker SDK's resource helper under its readable name
 * (com.mob.tools.utils.ResourceUtils, obfuscated twin com.mob.tools.c.j), not to be had: the
 * members the SDK calls, done by c.j.
 */
package com.mob.tools.utils;

import android.content.Context;

import com.mob.tools.c.j;

public class ResourceUtils {

	public static int getStringRes(Context context, String name) {
		return j.b(context, name);
	}

	public static int getBitmapRes(Context context, String name) {
		return j.a(context, name);
	}

	public static int getStringLength(String text) {
		return j.a(text);
	}
}
