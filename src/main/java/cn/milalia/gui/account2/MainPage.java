/*
 * Entry page that makes sure the user is signed in, then either forwards to the upload screen or
 * shows a two-tab view. With no user id, initPage signs in with the stored nickname and password;
 * success continues in onUploadSuccess, failure opens InputPage instead. onUploadSuccess reads the
 * inherited entry: 1 hands the uploader to UploadActivity, any other value builds the tab layout
 * and selects tab entry. selectTab switches between the video list (2) and the profile view (3),
 * wiring each tab's listeners once per flag. restart clears the tab and flags, and
 * onPause/onResume stop and restart the video list's loading.
 */
package cn.milalia.gui.account2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.port.SrecMainPort;
import cn.milalia.gui.page.InputPage;
import cn.milalia.gui.page.UploadPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;
import cn.milalia.uploader.biz.upload.UploadActivity;

import com.mob.tools.MapCallback;
import com.mob.tools.utils.BitmapUtils;

import java.util.HashMap;

/** 主页 */
public class MainPage extends UploadPresenter implements View.OnClickListener {

	/**
	 * The tab button currently drawn as selected; deselected before another tab takes over.
	 */
	private View selectedView;
	private SrecMainPort mainPort;
	private Dialog loginDialog;
	/**
	 * 0 means no tab chosen yet, which no selectTab call from onClick can match.
	 */
	private int currentTab;
	/**
	 * Guards the one-time wiring of the video tab's listeners and default order.
	 */
	private boolean subPageInitialized;
	/**
	 * Guards the one-time a(true) call on the profile view.
	 */
	private boolean recordPageInitialized;
	
	@Override
	public void initPage() {
		SessionStore session = SessionStore.getInstance();
		// Only the user id decides whether a sign-in request is sent first.
		if (TextUtils.isEmpty(session.getUserId())) {
			// 未登录时，先登录
			loginDialog = GuiUtils.createProgressDialog(host.getActivity());
			loginDialog.show();
			
			// 设置回调
			UploadResultHandler h = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					// 登录成功后，转入下一步
					onUploadSuccess();
				}
				
				@Override
				public void onFailure(Throwable t) {
					// 登录失败时打开输入页
					InputPage next = new InputPage();
					next.setBackground(background);
					next.open(host.getActivity(), null, host);
				}
			};
			h.setDialog(loginDialog);
			
			// 请求登录
			MilaLiaApi.signIn(session.getNickname(), session.getPassword(), h);
		} else {
			onUploadSuccess();
		}
	}
	@Override
	public void onUploadSuccess() {
		// Mode 1 skips the tabs and goes to UploadActivity; the uploader is handed over and cleared
		// here so only the next page holds it, and closing that page closes this one.
		if (entry == 1) {
			UploadActivity next = new UploadActivity();
			next.setBackground(background);
			next.setUploader(uploader);
			uploader = null;
			next.open(host.getActivity(), null, new MapCallback() {
				@Override
				public void onResult(HashMap<String, Object> res) {
					host.finish();
				}
			});
		} else {
			if (background == null) {
				// 0x7F000000 is black at alpha 0x7F, roughly half opaque; 0x00ffffff is white with
				// zero alpha; BitmapUtils.mixColor combines them into the fallback window
				// background.
				int color = 0x7F000000;
				int white = 0x00ffffff;
				color = BitmapUtils.mixColor(color, white);
				getWindow().setBackgroundDrawable(new ColorDrawable(color));
			} else {
				getWindow().setBackgroundDrawable(background);
			}
			
			mainPort = new SrecMainPort(host.getActivity());
			mainPort.setActivity(host);
			setView(mainPort);
			mainPort.playButtonContainer.setOnClickListener(this);
			mainPort.infoButtonContainer.setOnClickListener(this);
			mainPort.closeButton.setOnClickListener(this);
			
			// entry picks the first tab, 2 for videos or 3 for the profile.
			selectTab(entry);
		}
	}
	
	/**
	 * Does nothing when id equals currentTab; currentTab starts at 0, so the first call always
	 * runs. Also stores id into entry.
	 */
	public void selectTab(int id) {
		if (currentTab != id) {
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			
			currentTab = id;
			// entry now remembers the last chosen tab, so a later onUploadSuccess opens on it
			// again.
			entry = id;
	
			switch (id) {
			case 2: {
				// 视频列表
				selectedView = mainPort.playButtonContainer;
				mainPort.videoCenterPort.setVisibility(View.VISIBLE);
				mainPort.profileView.setVisibility(View.GONE);
				
				if (!subPageInitialized) {
					mainPort.videoCenterPort.settingView.setOnClickListener(this);
					mainPort.videoCenterPort.reportLayout.setOnClickListener(this);
					mainPort.videoCenterPort.reportDimView.setOnClickListener(this);
					mainPort.videoCenterPort.orderNewestView.setOnClickListener(this);
					mainPort.videoCenterPort.orderPlayMostView.setOnClickListener(this);
					mainPort.videoCenterPort.orderLikeMostView.setOnClickListener(this);
					mainPort.videoCenterPort.orderAllView.setOnClickListener(this);
					// Starts in the same order as tapping orderNewestView, which also passes 1.
					mainPort.videoCenterPort.videoList.selectItem(1);
					subPageInitialized = true;
				}
				
				// Loading restarts on every switch to this tab, not only the first.
				mainPort.videoCenterPort.videoList.startLoading();
				break;
			}
			case 3: {
				// 我的主页
				selectedView = mainPort.infoButtonContainer;
				mainPort.videoCenterPort.setVisibility(View.GONE);
				mainPort.profileView.setVisibility(View.VISIBLE);
				if (!recordPageInitialized) {
					mainPort.profileView.a(true);
					recordPageInitialized = true;
				}
				
				// The profile tab also drives the video list, calling loadMore instead of
				// startLoading.
				mainPort.videoCenterPort.videoList.loadMore();
				break;
			}
			}
			
			if (selectedView != null) {
				selectedView.setSelected(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mainPort.playButtonContainer)) {
			selectTab(2);
		} else if (v.equals(mainPort.infoButtonContainer)) {
			selectTab(3);
		} else if (v.equals(mainPort.closeButton)) {
			host.finish();
		} else if (v.equals(mainPort.videoCenterPort.settingView)) {
			// settingView opens the order menu; tapping the menu itself or its dim area closes it.
			mainPort.videoCenterPort.reportLayout.setVisibility(View.VISIBLE);
		} else if (v.equals(mainPort.videoCenterPort.reportLayout) || v.equals(mainPort.videoCenterPort.reportDimView)) {
			mainPort.videoCenterPort.reportLayout.setVisibility(View.GONE);
		} else if (v.equals(mainPort.videoCenterPort.orderNewestView)) {
			mainPort.videoCenterPort.reportLayout.setVisibility(View.GONE);
			mainPort.videoCenterPort.videoList.selectItem(1);
		} else if (v.equals(mainPort.videoCenterPort.orderPlayMostView)) {
			mainPort.videoCenterPort.reportLayout.setVisibility(View.GONE);
			mainPort.videoCenterPort.videoList.selectItem(2);
		} else if (v.equals(mainPort.videoCenterPort.orderLikeMostView)) {
			mainPort.videoCenterPort.reportLayout.setVisibility(View.GONE);
			mainPort.videoCenterPort.videoList.selectItem(3);
		} else if (v.equals(mainPort.videoCenterPort.orderAllView)) {
			mainPort.videoCenterPort.reportLayout.setVisibility(View.GONE);
			mainPort.videoCenterPort.videoList.selectItem(4);
		}
	}
	
	@Override
	public void restart() {
		// With currentTab back at 0, the next selectTab(2) or selectTab(3) always runs and the
		// cleared flags force the one-time wiring again.
		currentTab = 0;
		subPageInitialized = false;
		recordPageInitialized = false;
	}
	
	@Override
	public void onPause() {
		// mainPort stays null in entry-1 mode and until sign-in succeeds, so both lifecycle hooks
		// skip the list then.
		if (mainPort != null) {
			mainPort.videoCenterPort.videoList.onLoadFinished();
		}
	}
	@Override
	public void onResume() {
		if (mainPort != null) {
			mainPort.videoCenterPort.videoList.startLoading();
		}
	}
	
}
