/*
 * Page controller whose initPage does nothing, so it builds no page content.
 */
package cn.milalia.gui.account2;

import cn.milalia.gui.page.BaseController;

public class VideoDetailDefaultActivity extends BaseController {
	@Override
	public void initPage() {}
}
