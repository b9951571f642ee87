/**
 * Stand-in for the maker SDK's share platforms (com.mob.a.c, readable twin for the account part
 * com.mob.login.PlatformRegistry), not to be had: keeps the list of platforms (name, app package,
 * id), shares through Android's ACTION_SEND (the system chooser for the one-key share), and keeps
 * each platform's sign-in (the account name the user gives) in SharedPreferences. Listeners hear
 * complete / error / cancel through c.a_2.
 */
package com.mob.a;

import android.content.SharedPreferences;

import com.mob.tools.MapCallback;

import java.util.HashMap;

public class c {

	/** What a listener is told about: signing in to a platform or sharing to it. */
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	/** Result listener: complete (with a result map), error, cancel. */
	public interface a_2 {
		void a(String platform, int action, HashMap<String, Object> res);

		void a(String platform, int action, Throwable t);

		void a(String platform, int action);
	}

	/** name, app package, id */
	private static final Object[][] PLATFORMS = {
		{"SinaWeibo", "com.sina.weibo", 1},
		{"Wechat", "com.tencent.mm", 2},
		{"QQ", "com.tencent.mobileqq", 3},
	};

	/** The platform names. */
	public static String[] a() {
		String[] names = new String[PLATFORMS.length];
		for (int k = 0; k < names.length; k++) {
			names[k] = (String) PLATFORMS[k][0];
		}
		return names;
	}

	private static Object[] find(int column, String value) {
		for (Object[] p : PLATFORMS) {
			if (p[column].equals(value)) {
				return p;
			}
		}
		return null;
	}

	static String packageOf(String platform) {
		Object[] p = find(0, platform);
		return p == null ? null : (String) p[1];
	}

	static String platformOf(String pkg) {
		Object[] p = find(1, pkg);
		return p == null ? pkg : (String) p[0];
	}

	/** The platform's id, 0 for one not in the list. */
	public static int c(String platform) {
		Object[] p = find(0, platform);
		return p == null ? 0 : (Integer) p[2];
	}

	/** One-key share: the user picks the app in the system chooser. */
	public static void a(HashMap<String, Object> params, a_2 listener) {
		new SharePage(null, params, listener).show(com.mob.a_2.b(), null);
	}

	/** Share to one platform's app. */
	public static void a(String platform, HashMap<String, Object> params, a_2 listener) {
		new SharePage(platform, params, listener).show(com.mob.a_2.b(), null);
	}

	private static SharedPreferences accounts() {
		return com.mob.a_2.b().getSharedPreferences("mob_platforms", 0);
	}

	/** Signs in to the platform: asks for the account name and keeps it. */
	public static void a(final String platform, final a_2 listener) {
		Object[][] fields = {{"nickname", platform, "", FormPage.TEXT}};
		FormPage.ask(platform, fields, new MapCallback() {
			public void onResult(HashMap<String, Object> res) {
				if (res == null) {
					listener.a(platform, ACTION_AUTHORIZING);
				} else {
					accounts().edit().putString(platform, (String) res.get("nickname")).apply();
					listener.a(platform, ACTION_AUTHORIZING, res);
				}
			}
		});
	}

	/** Whether the platform is signed in. */
	public static boolean f(String platform) {
		return accounts().contains(platform);
	}

	/** The signed-in account's name on the platform (null when not signed in). */
	public static String e(String platform) {
		return accounts().getString(platform, null);
	}

	/** The signed-in user's id on the platform: the account name. */
	public static String d(String platform) {
		return e(platform);
	}

	/** Signs out of the platform. */
	public static void b(String platform) {
		accounts().edit().remove(platform).apply();
	}
}
