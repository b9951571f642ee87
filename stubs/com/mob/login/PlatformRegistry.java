/**
 * Stand-in for the maker SDK's platform accounts under their readable name
 * (com.mob.login.PlatformRegistry, obfuscated twin com.mob.a.c), not to be had.
 */
package com.mob.login;

import com.mob.a.c;

public class PlatformRegistry {

	public static String[] getPlatformNames() {
		return c.a();
	}

	public static void removeAccount(String platform) {
		c.b(platform);
	}
}
