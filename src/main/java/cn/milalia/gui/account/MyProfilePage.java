/*
 * Shows a profile-style header and a remote video list for the inherited buttonText, title and
 * subtitle values. initPage shows a progress dialog and requests app info for buttonText. When the
 * response arrives, the header is filled with the video count, and a RemoteVideoAdapter using
 * buttonText as its keyword is attached and reloaded. Only the title area responds to clicks, and
 * it finishes the host.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.view.View;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.RemoteVideoAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;
import cn.milalia.gui.page.ShareEditPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.c.j;

import java.util.HashMap;

public class MyProfilePage extends ShareEditPresenter implements View.OnClickListener {
	private SrecMyProfileLand layout;
	private RemoteVideoAdapter adapter;

	@Override
	public void initPage() {
		layout = new SrecMyProfileLand(host.getContext());
		setView(layout);

		Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
		dialog.show();

		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				HashMap<String, Object> appInfo = (HashMap<String, Object>) res;
				// If reading videonum throws, the error is reported and 0 is shown instead, so the
				// list is still built.
				try {
					showVideoCount(j.d(String.valueOf(appInfo.get("videonum"))));
				} catch (Throwable t) {
					MilaLiaProvider.getShared().reportError(t);
					showVideoCount(0);
				}
				// The adapter is created only after the response, so it stays null until onSuccess
				// runs.
				initList();
				adapter.reload();
			}
		};
		h.setDialog(dialog);
		MilaLiaApi.getAppInfo(buttonText, h);
	}

	private void showVideoCount(int sumOfVideos) {
		layout.titleLayout.setOnClickListener(this);
		layout.titleText.setText(j.b(host.getContext(), "srec_back"));

		int radius = GuiUtils.dp(28);
		layout.avatarView.setRound(radius);
		int defaultIcon = j.a(host.getContext(), "srec_default_user_icon");
		// subtitle is passed to the avatar view with the default icon, and title becomes the name.
		layout.avatarView.a(subtitle, defaultIcon);
		layout.nameText.setText(title);

		int resId = j.b(host.getContext(), "srec_video_sum");
		String localVideoText = host.getContext().getString(resId, sumOfVideos);
		layout.localVideoText.setText(localVideoText);
		// Only the local-count row is shown on this page.
		layout.localVideoLayout.setVisibility(View.VISIBLE);
		layout.onlineLayout.setVisibility(View.GONE);
	}

	private void initList() {
		adapter = new RemoteVideoAdapter(host.getContext());
		adapter.setHost(host);
		adapter.setKeyword(buttonText);
		adapter.setSumText(layout.localVideoText);
		layout.viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.titleLayout)) {
			host.finish();
		}
	}
}
