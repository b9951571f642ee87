/*
 * Shows a pull-to-refresh video list: a VideoListAdapter reporting to host and given the inherited
 * title, subtitle, message and button text, pulled down straight after prepare.
 */
package cn.milalia.gui.account2;

import com.mob.tools.gui.PullToRequestView;

import cn.milalia.gui.controls.VideoListAdapter;
import cn.milalia.gui.page.ShareEditPresenter;

public class RecordListPage extends ShareEditPresenter {

	@Override
	public void initPage() {
		PullToRequestView view = new PullToRequestView(host.getActivity());
		setView(view);

		// 基本初始化
		VideoListAdapter adapter = new VideoListAdapter(view);
		adapter.setListener(host);
		adapter.setGameInfo(title, subtitle, message, buttonText);
		view.setAdapter(adapter);

		view.prepare();
		view.pullDown(true);
	}

}
