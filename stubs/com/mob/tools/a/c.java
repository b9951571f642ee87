/**
 * Stand-in for the maker SDK's logger base (com.mob.tools.a.c), not to be had: android.util.Log
 * under the tag of the logger's declaration. Loggers register under a tag; a(tag, true) fetches
 * the one registered there (making a plain one if none is).
 */
package com.mob.tools.a;

import android.util.Log;

import com.mob.commons.d.b;

import java.util.HashMap;

public abstract class c {

	private static final HashMap<String, c> loggers = new HashMap<String, c>();
	private String tag;

	/** The logger's own tag, used until it is registered. */
	protected abstract String a();

	/** The logger registered under the tag; when none is and create is set, a new one for that tag. */
	public static c a(final String tag, boolean create) {
		synchronized (loggers) {
			c logger = loggers.get(tag);
			if (logger == null && create) {
				logger = new c() {
					protected String a() {
						return tag;
					}
				};
				loggers.put(tag, logger);
			}
			return logger;
		}
	}

	/** Registers this logger under the tag, logging with the declaration's tag and version. */
	public void a(String tag, b declaration) {
		this.tag = declaration.toString();
		synchronized (loggers) {
			loggers.put(tag, this);
		}
	}

	private String tag() {
		return tag != null ? tag : a();
	}

	/** Debug message, formatted with the arguments when there are any. */
	public void a(String format, Object... args) {
		Log.d(tag(), args == null || args.length == 0 ? format : String.format(format, args));
	}

	public void log(String message) {
		Log.d(tag(), message);
	}

	public void log(String format, Object... args) {
		a(format, args);
	}

	public void debug(String message) {
		Log.d(tag(), message);
	}

	public void a(Throwable t) {
		Log.d(tag(), "", t);
	}

	public void log(Throwable t) {
		Log.d(tag(), "", t);
	}

	public void c(Throwable t) {
		Log.w(tag(), "", t);
	}

	public void warn(Throwable t) {
		Log.w(tag(), "", t);
	}

	public void logError(Throwable t) {
		Log.e(tag(), "", t);
	}

	public void logThrowable(Throwable t) {
		Log.e(tag(), "", t);
	}

	public void error(Throwable t) {
		Log.e(tag(), "", t);
	}

	public void reportError(Throwable t) {
		Log.e(tag(), "", t);
	}
}
