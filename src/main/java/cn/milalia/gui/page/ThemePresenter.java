/*
 * Base presenter for ThemePage; refresh is an empty hook the page calls on back press.
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;

public abstract class ThemePresenter extends GuiPage<ThemePage> {

	public void refresh() {

	}

}
