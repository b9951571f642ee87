package cn.milalia.biz;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.mob.a_2;
import com.mob.tools.c.n;

/**
 * Downloads a game's apk with the system download manager; its notification opens the installer
 * when the download completes.
 */
public class InstallManager {
	private static InstallManager instance;

	public static InstallManager getInstance() {
		if (instance == null) {
			instance = new InstallManager();
		}
		return instance;
	}

	/** Tells the callback (arg1 1 = queued with the download id, 0 = failed) on the UI thread. */
	public void download(String url, Handler.Callback callback) {
		Message msg = new Message();
		try {
			DownloadManager dm = (DownloadManager) a_2.b().getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			msg.obj = dm.enqueue(request);
			msg.arg1 = 1;
		} catch (Throwable t) {
			msg.obj = t;
			msg.arg1 = 0;
		}
		n.a(msg, callback);
	}

}
