/*
 * Lists local uploads in a pager backed by LocalUploadAdapter. The title bar finishes the host,
 * and the pause-all button calls cancelUploads on the adapter.
 */
package cn.milalia.gui.account;

import android.view.View;

import cn.milalia.core.gui.videolist.SrecLocalVideoLand;
import cn.milalia.gui.landscape.LocalUploadAdapter;
import cn.milalia.gui.page.ThemePresenter;

public class LocalVideoPage extends ThemePresenter implements View.OnClickListener {
	private SrecLocalVideoLand layout;
	private LocalUploadAdapter adapter;

	@Override
	public void initPage() {
		layout = new SrecLocalVideoLand(host.getContext());
		setView(layout);
		layout.titleBar.setOnClickListener(this);
		layout.pauseAllButton.setOnClickListener(this);

		adapter = new LocalUploadAdapter(host.getContext());
		adapter.setHost(host);
		// The manager button is hidden here, and the adapter gets the host before it is attached
		// and reloaded.
		layout.managerButton.setVisibility(View.GONE);
		layout.viewPager.setAdapter(adapter);
		adapter.reload();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.titleBar)) {
			host.finish();
		} else if (v.equals(layout.pauseAllButton)) {
			adapter.cancelUploads();
		}
	}
}
