/*
 * Routes dispatch calls to one replaceable static RecordBridge, whose handle does nothing unless a
 * subclass overrides it, and formats second counts as minutes and seconds.
 */
package cn.milalia.core.biz;

import android.os.Handler;

public class RecordBridge {
	protected static String tag;
	protected static RecordBridge instance;
	
	public static void setInstance(RecordBridge instance) {
		RecordBridge.instance = instance;
	}
	
	public static void setTag(String tag) {
		RecordBridge.tag = tag;
	}
	
	/**
	 * Drops the call silently while no instance has been set.
	 */
	public static void dispatch(String context, String activity, int widgetId, String action, Handler.Callback callback) {
		if(instance != null) {
			instance.handle(context, activity, widgetId, action, callback);
		}
	}
	
	protected void handle(String context, String activity, int widgetId, String action, Handler.Callback callback) {
		
	}
	
	/** 根据秒数格式化成时间字符串 */
	public static String formatTime(int sec) {
		// 125 gives "02:05"; minutes do not wrap at an hour, so 3725 gives "62:05".
		int ns = sec % 60;
		int nm = sec / 60;
		String s = (ns < 10 ? "0" : "") + ns;
		String m = (nm < 10 ? "0" : "") + nm;
		return m + ":" + s;
	}
}
