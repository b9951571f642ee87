/*
 * Provides a lazily built shared BizPlugins plus optional trim-video and one-key-share objects,
 * each obtained through two i.a calls by class name. When those calls throw or yield null,
 * getInstance falls back to a plain BizPlugins and the has-checks return false. A found trim
 * object is kept in a field and later invoked by reflection, so hasTrimVideo must succeed before
 * trimVideo does anything. Any Throwable along the way is handed to the shared provider's c.
 */
package cn.milalia.core.biz;

import android.content.Context;

import com.mob.tools.a_2;
import com.mob.tools.c.i;

import java.lang.reflect.Method;

public class BizPlugins {
	private static BizPlugins instance;
	private Object trimVideoUtils;
	private Object onekeyShare;
	
	public void setup(Context context, a_2 callback, String tag) {
		
	}
	
	/**
	 * Built on the first call only; because of the fallback the result is never null.
	 */
	public static BizPlugins getInstance() {
		if(instance == null) {
			try {
				i.a("cn.milalia.biz.SNScontroller");
				instance = (BizPlugins) i.a("SNScontroller", new Object[0]);
			} catch (Throwable t) {
				MilaLiaProvider.getShared().c(t);
			}
			if(instance == null) {
				instance = new BizPlugins();
			}
		}
		
		return instance;
	}

	/**
	 * A non-null result is cached in trimVideoUtils, while a null one makes every later call
	 * repeat the lookup.
	 */
	public boolean hasTrimVideo() {
		if(trimVideoUtils == null) {
			try {
				i.a("cn.milalia.editor.trimvideo.TrimVideoUtils");
				trimVideoUtils = i.a("TrimVideoUtils", new Object[0]);
			} catch (Throwable e) {
				MilaLiaProvider.getShared().c(e);
			}
			if(trimVideoUtils == null) {
				return false;
			}
		}
		
		return trimVideoUtils != null;
	}
	
	public boolean hasOnekeyShare() {
		if(onekeyShare == null) {
			try {
				i.a("cn.sharesdk.onekeyshare.OnekeyShare");
				onekeyShare = i.a("OnekeyShare", new Object[0]);
			} catch (Throwable e) {
				MilaLiaProvider.getShared().c(e);
			}
			if(onekeyShare == null) {
				return false;
			}
		}
		
		return onekeyShare != null;
	}
	
	/**
	 * The public trimVideo(VideoRecord, Context, a_2) is looked up on the object's runtime class,
	 * and lookup or invocation errors go to the provider instead of the caller.
	 */
	public void trimVideo(VideoRecord vr, Context ctx, a_2 callback) {
		if(trimVideoUtils != null) {
			Class<?> cls = trimVideoUtils.getClass();
			try {
				Method m = cls.getMethod("trimVideo", new Class[] {VideoRecord.class, Context.class, a_2.class});
				m.invoke(trimVideoUtils, vr, ctx, callback);
			} catch (Exception e) {
				MilaLiaProvider.getShared().c(e);
			}
		}
	}
	
}
