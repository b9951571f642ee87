/**
 * Stand-in for the maker SDK's key/value store (com.mob.tools.c.l), not to be had: SharedPreferences
 * named after a(name, version); objects (e.g. a HashMap) are kept Java-serialized in Base64.
 * A missing string reads as "", a missing long as 0, a missing object as null.
 */
package com.mob.tools.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class l {

	private final Context context;
	private SharedPreferences prefs;

	public l(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Opens the store of that name and version. */
	public void a(String name, int version) {
		prefs = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
	}

	public String b(String key) {
		return prefs.getString(key, "");
	}

	public void a(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public long d(String key) {
		return prefs.getLong(key, 0);
	}

	public void a(String key, Long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public void a(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			throw new IllegalArgumentException("not serializable: " + key, e);
		}
	}

	public Object f(String key) {
		String s = prefs.getString(key, null);
		if (s == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Removes a key. */
	public void g(String key) {
		prefs.edit().remove(key).apply();
	}
}
