/*
 * Base type for the presenters that BackgroundPage attaches and starts.
 */
package cn.milalia.gui.page;

import cn.milalia.core.gui.GuiPage;

public abstract class BackgroundPresenter extends GuiPage<BackgroundPage> {

}
