/*
 * Abstract presenter for PreviewPage, whose release hook does nothing until a subclass overrides
 * it.
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;

public abstract class PreviewPresenter extends GuiPage<PreviewPage> {

	public void release() {
	}
}
