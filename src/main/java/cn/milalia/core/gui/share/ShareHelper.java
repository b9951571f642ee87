/*
 * Builds the parameter map for sharing a video link and submits it through c.a, with or without a
 * platform argument. Both entry points attach a ShareCallback subclass. On a result map, that
 * subclass first runs the default handling, then reports the share to RecordBridge.dispatch. The
 * report carries an id cut from the URL, values from c.d and c.c, and the params serialized by f.
 * shareFromMap adapts a map into shareVideoTo and rewrites numbered poster names.
 */
package cn.milalia.core.gui.share;

import android.content.Context;
import android.text.TextUtils;

import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.MilaLiaProvider;

import com.mob.a.c;
import com.mob.tools.c.f;
import com.mob.tools.c.j;

import java.util.HashMap;

public class ShareHelper {

	/**
	 * Passes a null image URL, so only the local image path, if any, is attached.
	 */
	public static void shareVideo(String desc, String videoUrl, Context context, String localPath) {
		shareVideoWithImage(desc, videoUrl, context, localPath, null);
	}

	public static void shareVideoWithImage(String desc, String videoUrl,
			Context context, String localPath, String imageUrlPath) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", context.getString(j.b(context, "srec_share_a_video_clip")));
		// The text is the description, a space, then the URL; a null description becomes the word
		// null.
		params.put("text", desc + " " + videoUrl);
		params.put("titleUrl", videoUrl);
		params.put("url", videoUrl);
		params.put("siteUrl", videoUrl);
		params.put("titleUrl", videoUrl);
		// Null or empty image values are left out of the map rather than stored as blank entries.
		if (!TextUtils.isEmpty(localPath)) {
			params.put("imagePath", localPath);
		}
		if (!TextUtils.isEmpty(imageUrlPath)) {
			params.put("imageUrl", imageUrlPath);
		}
		c.a_2 resultListener = new ShareCallback(context) {
			@Override
			public void a(String platform, int action,
					HashMap<String, Object> res) {
				// The default toast or logger call runs first; recording follows only for the
				// result-map outcome, not for errors or cancels.
				super.a(platform, action, res);
				try {
					String video_id = null;
					// The id is everything after the last slash: for a/b/abc123 it is abc123. With
					// no slash, or an empty URL, it stays null.
					int i = TextUtils.isEmpty(videoUrl) ? -1 : videoUrl.lastIndexOf('/');
					if (i > -1) {
						video_id = videoUrl.substring(i + 1);
					}
					String name = c.d(platform);
					String paramsStr = new f().a(params);
					int share_id = c.c(platform);
					RecordBridge.dispatch(video_id, name, share_id,
							paramsStr, null);
				} catch (Throwable t) {				
					MilaLiaProvider.getShared().logError(t);
				}
			}
		};
		c.a(params, resultListener);
	}

	/**
	 * Same map as shareVideoWithImage, but the platform is passed to c.a, and the cover URL and
	 * local path come in as separate arguments.
	 */
	public static void shareVideoTo(String platform, String title,
			String videoUrl, String coverImageUrl, String localPath, Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title",
				context.getString(j.b(context,
						"srec_share_a_video_clip")));
		params.put("text", title + " " + videoUrl);
		params.put("titleUrl", videoUrl);
		params.put("url", videoUrl);
		params.put("siteUrl", videoUrl);
		params.put("titleUrl", videoUrl);
		if (!TextUtils.isEmpty(coverImageUrl)) {
			params.put("imageUrl", coverImageUrl);
		}
		if (!TextUtils.isEmpty(localPath)) {
			params.put("imagePath", localPath);
		}
		c.a_2 resultListener = new ShareCallback(
				context) {
			
			@Override
			public void a(String platform, int action, HashMap<String, Object> res) {
				super.a(platform, action, res);
				try {					
					String video_id = null;
					int i = TextUtils.isEmpty(videoUrl) ? -1 : videoUrl
							.lastIndexOf('/');
					if (i > -1) {
						video_id = videoUrl.substring(i + 1);
					}
					String name = c.d(platform);
					String params_str = new f().a(params);
					int share_id = c.c(platform);
					// Same recording as in shareVideoWithImage: URL tail as id, with c.d and c.c
					// applied to the platform.
					RecordBridge.dispatch(video_id, name, share_id, params_str, null);
				} catch (Throwable t) {
					MilaLiaProvider.getShared().logError(t);
				}
			}
		};
		c.a(platform, params, resultListener);
	}

	public static void shareFromMap(String platform, HashMap<String, Object> musicMap, Context ctx) {
		// A missing title or shareurl is passed on as null; a value that is not a String throws
		// ClassCastException.
		String desc = (String) musicMap.get("title");
		String videoUrl = (String) musicMap.get("shareurl");
		String localImage = null;
		// String.valueOf turns a missing poster into the text null. That text fails the suffix
		// checks and passes through unchanged.
		String coverImageUrl = String.valueOf(musicMap.get("poster"));
		String lastEnd = "_1.jpg";
		String lastEnd2 = "_2.jpg";
		String lastEnd3 = "_3.jpg";
		if (coverImageUrl.endsWith(lastEnd)
				|| coverImageUrl.endsWith(lastEnd2)
				|| coverImageUrl.endsWith(lastEnd3)) {
			// Example: cover_2.jpg loses its last six characters, _2.jpg, and becomes
			// cover_0_b.jpg.
			coverImageUrl = coverImageUrl.substring(0,
					coverImageUrl.length() - 6)
					+ "_0_b.jpg";
		}
		// localImage is always null here, so no imagePath key is added.
		shareVideoTo(platform, desc, videoUrl, coverImageUrl, localImage,
				ctx);
	}
	
}
