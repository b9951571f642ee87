/**
 * Stand-in for the maker SDK's device id source (com.mob.commons.b.a_2), not to be had: a random
 * id made once per install and kept in SharedPreferences (needs com.mob.a_2 init for the context).
 */
package com.mob.commons.b;

import android.content.SharedPreferences;

import com.mob.commons.f;

import java.util.UUID;

public class a_2 {

	/** The device id ("duid") for the SDK. */
	public static synchronized String a(f sdk) {
		SharedPreferences prefs = com.mob.a_2.b().getSharedPreferences("mob_commons", 0);
		String duid = prefs.getString("duid", null);
		if (duid == null) {
			duid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("duid", duid).apply();
		}
		return duid;
	}
}
