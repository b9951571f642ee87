/*
 * Keeps one mode value in a static field that every instance and GuiUtils.scaleDp read. b() runs
 * w() then onModeOne for mode 1, runs x() then onModeTwo for mode 2, and does nothing for any
 * other value.
 */
package cn.milalia.core.gui;

import com.mob.tools.a_2;

public class PageController extends a_2 {

	private static int mode = 0;

	public static void setMode(int mode) {
		PageController.mode = mode;
	}

	public static int getMode() {
		return mode;
	}

	@Override
	public void b() {
		if (mode == 1) {
			w();
			onModeOne();
		} else if (mode == 2) {
			x();
			onModeTwo();
		}
	}

	protected void onModeOne() {
	}

	protected void onModeTwo() {
	}

	@Override
	protected boolean c() {
		return super.c();
	}
}
