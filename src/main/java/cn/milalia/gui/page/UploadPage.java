package cn.milalia.gui.page;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import cn.milalia.core.gui.PageController;
import cn.milalia.uploader.biz.VideoUploadTask;

import java.util.HashMap;

public class UploadPage extends PageController {

	private BitmapDrawable background;
	private UploadPresenter presenter;
	private long taskId;
	private int entry;

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	/** The recording to share (read when the entry is 1). */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/** The entry the presenter opens: 1 share page, 2 video centre, 3 profile (portrait). */
	public void setDelay(int entry) {
		this.entry = entry;
	}

	/**
	 * The entry 3 reaches the presenter on the next refresh; callback may be null.
	 */
	public void sendWithCallback(Context context, final Runnable callback) {
		this.entry = 3;
		send(context, null, new com.mob.tools.a_2() {
			@Override
			public void a(HashMap<String, Object> res) {
				if (callback != null)
					callback.run();
			}
		});
	}

	@Override
	protected void onModeOne() {
		presenter = new cn.milalia.gui.account2.MainPage();
	}

	@Override
	protected void onModeTwo() {
		presenter = new cn.milalia.gui.account.MainPage();
	}

	@Override
	public void refresh() {
		super.refresh();

		// Every setter runs before initPage so the presenter starts with its background, entry and
		// uploader.
		presenter.attach(this);
		presenter.setBackground(background);
		presenter.setEntry(entry);
		VideoUploadTask uploader = VideoUploadTask.findById(taskId);
		presenter.setUploader(uploader);
		presenter.initPage();
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		if (data != null) {
			// String.valueOf makes both the number 200 and the string "200" count as success.
			String status = String.valueOf(data.get("status"));
			if ("200".equals(status)) {
				presenter.onUploadSuccess();
				return;
			}
		}
		// Null data or any other status closes the page.
		close();
	}

	public void retryUpload() {
		presenter.restart();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

}
