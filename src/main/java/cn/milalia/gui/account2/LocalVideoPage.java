/*
 * Shows the upload tasks returned by VideoUploadTask.load() and keeps the opener told how many
 * remain. setVideoCount stores the count, rewrites the result map {videos: count} through refresh,
 * and either shows the count in the title or closes the page once it reaches zero. An empty list
 * therefore closes the page during initPage itself.
 */
package cn.milalia.gui.account2;

import android.view.View;

import cn.milalia.core.gui.videolist.SrecLocalVideoPort;
import cn.milalia.gui.controls.LocalVideoAdapter;
import cn.milalia.gui.page.ThemePresenter;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 未上传的视频列表 */
public class LocalVideoPage extends ThemePresenter implements View.OnClickListener {

	private int videoCount;
	private SrecLocalVideoPort port;

	@Override
	public void initPage() {
		port = new SrecLocalVideoPort(host.getActivity());
		setView(port);

		ArrayList<VideoUploadTask> videos = VideoUploadTask.load();
		port.titleBar.setOnClickListener(this);
		// Runs before the adapter is attached and needs port.titleText to exist, so it must follow
		// setView; with zero tasks host.finish is called here.
		setVideoCount(videos.size());

		LocalVideoAdapter adapter = new LocalVideoAdapter(this);
		adapter.setVideos(videos);
		port.videoList.setAdapter(adapter);
		port.editDialog.setOnClickListener(this);
	}

	public void setVideoCount(int count) {
		videoCount = count;
		// The opener gets the count however the page closes: back key, title bar or emptied list.
		refresh();
		if (videoCount > 0) {
			int resId = ResourceUtils.getStringRes(host.getActivity(),
					"srec_local_video_title");
			// The title resource is a format string taking the count, e.g. 3 tasks fill 3 into it.
			String text = host.getActivity().getString(resId, videoCount);
			port.titleText.setText(text);
		} else {
			host.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(port.titleBar)) {
			host.finish();
		} else if (v.equals(port.editDialog)) {
			// Tapping the edit overlay only hides it.
			port.editDialog.setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("videos", videoCount);
		host.setResult(res);
	}

	public SrecLocalVideoPort getPort() {
		return port;
	}

}
