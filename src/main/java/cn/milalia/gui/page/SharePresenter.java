/*
 * Abstract presenter for SharePage, holding the title SharePage passes before attaching.
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;

public abstract class SharePresenter extends GuiPage<SharePage> {
	protected String title;

	public void setTitle(String title) {
		this.title = title;
	}

}
