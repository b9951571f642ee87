/*
 * Base presenter for ShareEditPage that holds the title, subtitle, message and button text the
 * page passes in through setInfo before initPage.
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;

public abstract class ShareEditPresenter extends GuiPage<ShareEditPage> {

	protected String title;
	protected String subtitle;
	protected String message;
	protected String buttonText;

	public void setInfo(String title, String subtitle, String message, String buttonText) {
		this.title = title;
		this.subtitle = subtitle;
		this.message = message;
		this.buttonText = buttonText;
	}

}
