package cn.milalia;

import android.content.Context;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.RecordCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's start, called by the game: init with the app key, then open the community pages.
 * Custom actions for a recording go into getBizMap(); share results go to the Logger when one is set.
 */
public class MilaLia {
	private static boolean initialized;
	private static Logger logger;
	private static final Map<String, RecordCallback> bizMap = new LinkedHashMap<String, RecordCallback>();

	/**
	 * Keeps the application context and the app key, and starts the server bridge (share reports);
	 * the bridge's tag is the "recplat" every request names beside the SDK's version: this build's
	 * platform, Android.
	 */
	public static void init(Context context, String appKey) {
		com.mob.a_2.a(context, appKey);
		RecordBridge.setInstance(new MilaLiaApi());
		RecordBridge.setTag("android");
		initialized = true;
	}

	/** Used by Recorder: the context is the one an earlier init(Context, String) kept. */
	public static void init(String appKey) {
		init(com.mob.a_2.b(), appKey);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setLogger(Logger l) {
		logger = l;
	}

	/** null unless the game set one; the share pages then toast the result themselves. */
	public static Logger getLogger() {
		return logger;
	}

	/** Named custom actions the preview and editor pages offer for a recording. */
	public static Map<String, RecordCallback> getBizMap() {
		return bizMap;
	}

	/**
	 * A started SDK shares a video only once it is uploaded (its link then plays); the portrait
	 * share page (VideoSharePage) asks isInitialized() at the same points.
	 */
	public static boolean needsUploadBeforeShare() {
		return initialized;
	}

	/** Share results: complete, error, cancel. */
	public interface Logger {
		void log(String platform, int action, HashMap<String, Object> res);

		void log(String platform, int action, Throwable t);

		void log(String platform, int action);
	}

}
