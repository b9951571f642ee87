/**
 * Stand-in for the maker SDK's bitmap helper under its readable name
 * (com.mob.tools.utils.BitmapUtils, obfuscated twin com.mob.tools.c.b), not to be had.
 */
package com.mob.tools.utils;

import com.mob.tools.c.b;

public class BitmapUtils {

	public static int mixColor(int colorA, int colorB) {
		return b.a(colorA, colorB);
	}
}
