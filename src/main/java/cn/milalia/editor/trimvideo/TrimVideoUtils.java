package cn.milalia.editor.trimvideo;

import android.content.Context;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.editor.gui.trimvideo.TrimVideoActivity;

import com.mob.tools.a_2;

/**
 * The trim plugin, found by name (BizPlugins.hasTrimVideo / trimVideo): opens the trim page with
 * the record; the page's result map goes to the callback when it closes.
 */
public class TrimVideoUtils {

	public void trimVideo(VideoRecord record, Context context, a_2 callback) {
		TrimVideoActivity page = new TrimVideoActivity();
		page.setPlayerData(record);
		page.show(context, null, callback);
	}

}
