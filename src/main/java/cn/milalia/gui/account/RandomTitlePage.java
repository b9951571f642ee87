/*
 * Picks a random title template from the app info fetched at start, fills its {key} placeholders
 * from the uploader's attribute data, sets the result as the upload title and then finishes the
 * host. The page shows only a progress dialog while the request runs.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.text.TextUtils;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.page.UploadPage2;
import cn.milalia.gui.page.UploadPresenter2;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RandomTitlePage extends UploadPresenter2 {

	@Override
	public void initPage() {
		Dialog progressDialog = GuiUtils.createProgressDialog(host.getContext());
		progressDialog.show();
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				applyRandomTitle((HashMap<String, Object>) res);
				// submitShare runs even when no title was set, since applyRandomTitle catches
				// everything it throws.
				submitShare();
			}
		};
		h.setDialog(progressDialog);
		MilaLiaApi.getAppInfo(null, h);
	}

	private void applyRandomTitle(HashMap<String, Object> appInfo) {
		try {
			String title = null;
			ArrayList<HashMap<String, Object>> titles = (ArrayList<HashMap<String, Object>>) appInfo.get("titles");
			if (titles != null && titles.size() > 0) {
				// The index falls in [0, size): with three templates it is 0, 1 or 2.
				int index = new Random(System.currentTimeMillis()).nextInt(titles.size());
				HashMap<String, Object> t = titles.get(index);
				title = (String) t.get("title");

				if (uploader != null && uploader.getAttData() != null) {
					for (Map.Entry p : uploader.getAttData().entrySet()) {
						// Each attribute key becomes a "{key}" token replaced by its value: with
						// key game and value Chess, "Play {game}" becomes "Play Chess".
						String key = "{" + (String) p.getKey() + "}";
						title = title.replace(key, (CharSequence) p.getValue());
					}
				} else {
					// Without attribute data the chosen template is dropped, so an unfilled
					// template is never set as the title.
					title = null;
				}
			}
			if (!TextUtils.isEmpty(title)) {
				uploader.setTitle(title);
			}
		} catch (Throwable t) {
			// Any failure is reported and swallowed, leaving the uploader's title unchanged.
			MilaLiaProvider.getShared().reportError(t);
		}
	}

	private void submitShare() {
		// finish is posted to the UI thread.
		host.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				host.finish();
			}
		});
	}

}
