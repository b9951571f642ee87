/*
 * Handles share results with one a overload per payload: a result map, an exception, or nothing.
 * Each overload hands a Handler.Callback to n.a and reads the logger only when that callback runs.
 * Without a logger, the three overloads show the srec_share_success, srec_share_failed and
 * srec_share_cancel strings respectively. ShareHelper subclasses this to add recording after the
 * map overload.
 */
package cn.milalia.core.gui.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.milalia.MilaLia;
import cn.milalia.core.biz.MilaLiaProvider;

import com.mob.a.c;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.util.HashMap;

/**
 * 分享回调接口
 * 
 * 用户分享过程回调, 包括分享成功, 分享失败, 分享取消等回调动作
 * 此接口为默认的分享结果回调接口, 逻辑为Toast提示
 * 如果ShareRec设置了Logger, 回调内容不会走Toast提示, 而是走Logger对应实现
 */

public class ShareCallback implements c.a_2 {

	/**
	 * Used for the resource lookups and the toasts. It is held for as long as this callback lives.
	 */
	private Context context;

	public ShareCallback(Context context) {
		this.context = context;
	}

	@Override
	public void a(final String platform, final int action, final HashMap<String, Object> res) {
		n.a(0, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MilaLia.Logger logger = MilaLia.getLogger();
				if (logger != null) {
					try {
						// If the logger throws, the exception is dropped and no toast is shown as
						// a replacement.
						logger.log(platform, action, res);
					} catch (Throwable ignored) {}
				} else {
					// The res map is never shown to the user; only a fixed string, looked up by
					// name on each call, is displayed.
					int sresId = j.b(context, "srec_share_success");

					Toast toast = Toast.makeText(context, sresId, Toast.LENGTH_SHORT);
					toast.show();
				}
				return false;
			}
		});
	}

	@Override
	public void a(final String platform, final int action, final Throwable ex) {
		n.a(0, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MilaLia.Logger logger = MilaLia.getLogger();
				if (logger != null) {
					try {
						logger.log(platform, action, ex);
					} catch (Throwable ignored) {}
				} else {
					// The exception reaches the provider's error log only on this path, when no
					// logger is set.
					MilaLiaProvider.getShared().logError(ex);

					int eresId = j.b(context, "srec_share_failed");
					Toast toast = Toast.makeText(context, eresId, Toast.LENGTH_SHORT);
					toast.show();
				}
				return false;
			}
		});
	}

	@Override
	public void a(final String platform, final int action) {
		n.a(0, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MilaLia.Logger logger = MilaLia.getLogger();
				if (logger != null) {	
					try {
						logger.log(platform, action);
					} catch (Throwable ignored) {
					}
				} else {
					int cresId = j.b(context, "srec_share_cancel");
					Toast toast = Toast.makeText(context, cresId, Toast.LENGTH_SHORT);
					toast.show();
				}
				return false;
			}
		});
	}

}
