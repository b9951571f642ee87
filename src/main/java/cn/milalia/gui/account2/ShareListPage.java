package cn.milalia.gui.account2;

import com.mob.tools.gui.PullToRequestView;

import cn.milalia.gui.controls.adapters.ProfileListAdapter;
import cn.milalia.gui.page.SharePresenter;

/**
 * Shows a pull-to-refresh profile list: a ProfileListAdapter calling back to host and given the
 * inherited title as its user id, pulled down straight after prepare.
 */
public class ShareListPage extends SharePresenter {

	private ProfileListAdapter adapter;

	@Override
	public void initPage() {
		PullToRequestView view = new PullToRequestView(host.getActivity());
		setView(view);

		// 基本初始化
		adapter = new ProfileListAdapter(view);
		adapter.setCallback(host);
		adapter.setUserId(title);
		view.setAdapter(adapter);

		view.prepare();
		view.pullDown(true);
	}

}
