/*
 * Abstract presenter bound to InputPage: signUp and signIn do nothing here, and handleKey returns
 * false for every key.
 */
package cn.milalia.gui.page;

import android.view.KeyEvent;

import cn.milalia.core.gui.GuiPage;

public abstract class InputPresenter extends GuiPage<InputPage> {
	
	public void signUp() {
	}

	public void signIn() {
	}

	public boolean handleKey(int keyCode, KeyEvent event) {
		return false;
	}
}
