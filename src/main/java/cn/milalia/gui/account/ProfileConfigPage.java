/*
 * Shows a profile settings layout bound to the host, and closes the host when its title bar is
 * tapped.
 */
package cn.milalia.gui.account;

import android.view.View;

import cn.milalia.gui.layouts.land.SrecProfileConfigLand;
import cn.milalia.gui.page.PreviewPresenter;

public class ProfileConfigPage extends PreviewPresenter implements View.OnClickListener {

	private SrecProfileConfigLand configView;

	@Override
	public void initPage() {
		configView = new SrecProfileConfigLand(host.getContext());
		configView.setActivity(host);
		setView(configView);

		// The title bar is the only view wired to onClick, so it is the only click this page
		// handles.
		configView.titleBar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(configView.titleBar)) {
			host.finish();
		}
	}

}
