/*
 * Binds a page to its controller: attach stores the host and casts whatever host.u() returns to an
 * Activity, which setView and getWindow then use, so attach must run before either.
 */
package cn.milalia.core.gui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public abstract class GuiPage<FA extends PageController> {

	protected FA host;
	private Activity activity;

	public void attach(FA host) {
		this.host = host;
		activity = (Activity) host.u();
	}

	public abstract void initPage();

	public void setView(View view) {
		activity.setContentView(view);
	}

	public Window getWindow() {
		return activity.getWindow();
	}

}
