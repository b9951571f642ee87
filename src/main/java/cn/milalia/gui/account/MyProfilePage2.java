/*
 * Shows a user's profile screen: it builds the landscape profile layout, requests the profile for
 * the user id held in title, and only after that request succeeds fills in avatar, nickname and
 * video count and attaches a paged video list. The progress dialog shown before the request is
 * handed to the result handler. Tapping the title bar closes the host.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.view.View;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.VideoPageAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;
import cn.milalia.gui.page.SharePresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.HashMap;

public class MyProfilePage2 extends SharePresenter implements View.OnClickListener {

	private VideoPageAdapter videoListAdapter;
	/**
	 * Raw profile map from the request callback; populateProfile reads its avatar, nickname and
	 * videonum keys.
	 */
	private HashMap<String, Object> profileData;
	private SrecMyProfileLand profileView;

	@Override
	public void initPage() {
		profileView = new SrecMyProfileLand(host.getContext());
		setView(profileView);

		Dialog progressDialog = GuiUtils.createProgressDialog(host.getContext());
		progressDialog.show();
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object profileData) {
				MyProfilePage2.this.profileData = (HashMap<String, Object>) profileData;
				populateProfile();
				// Order matters here: setupVideoList is what creates videoListAdapter, so calling
				// reload before it would hit a null field.
				setupVideoList();
				videoListAdapter.reload();
			}
		};
		h.setDialog(progressDialog);
		MilaLiaApi.getProfile(title, h);
	}

	private void populateProfile() {
		profileView.titleLayout.setOnClickListener(this);
		profileView.titleText.setText(com.mob.tools.c.j.b(host.getContext(), "srec_back"));
		int roundRadius = GuiUtils.dp(28);
		profileView.avatarView.setRound(roundRadius);
		int def = com.mob.tools.c.j.a(host.getContext(), "srec_default_user_icon");
		profileView.avatarView.a((String) profileData.get("avatar"), def);
		profileView.nameText.setText((String) profileData.get("nickname"));
		int resid = com.mob.tools.c.j.b(host.getContext(), "srec_video_sum");
		// videonum goes through String.valueOf, so a missing key is formatted as the text "null"
		// instead of throwing.
		String sum = host.getContext().getString(resid, String.valueOf(profileData.get("videonum")));
		profileView.localVideoText.setText(sum);
		// Only the local-video block is shown; the online block is hidden on this page.
		profileView.localVideoLayout.setVisibility(View.VISIBLE);
		profileView.onlineLayout.setVisibility(View.GONE);
	}

	private void setupVideoList() {
		videoListAdapter = new VideoPageAdapter(host.getContext());
		videoListAdapter.setHost(host);
		videoListAdapter.setUserId(title);
		// The adapter is given the same text view that populateProfile filled with the video
		// count.
		videoListAdapter.setSumView(profileView.localVideoText);
		profileView.viewPager.setAdapter(videoListAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(profileView.titleLayout)) {
			host.finish();
		}
	}

}
