package cn.milalia;

import android.content.Context;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.RecordCallback;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.uploader.biz.VideoUploadTask;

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

	/** Keeps the application context and the app key, and starts the server bridge (share reports). */
	public static void init(Context context, String appKey) {
		com.mob.a_2.a(context, appKey);
		RecordBridge.setInstance(new MilaLiaApi());
		initialized = true;
	}

	/** Used by Recorder: the context is the one an earlier init(Context, String) kept. */
	public static void init(String appKey) {
		init(com.mob.a_2.b(), appKey);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Opens the community entry page: mode 1 gives the portrait pages, 2 the landscape ones. The
	 * portrait main page opens on its video centre (delay 2); the landscape one has no tabs.
	 */
	public static void showCommunity(Context context, int mode) {
		show(context, mode, 2, 0);
	}

	/**
	 * Opens the share page of the newest recording: the entry page with delay 1 and the
	 * recording's id, so that its main page, once signed in, opens the share page.
	 */
	public static void showShare(Context context, int mode) {
		show(context, mode, 1, VideoUploadTask.getMostAdvanced().getId());
	}

	private static void show(Context context, int mode, int delay, long taskId) {
		PageController.setMode(mode);
		UploadPage page = new UploadPage();
		page.setDelay(delay);
		page.setTaskId(taskId);
		page.show(context, null);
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
