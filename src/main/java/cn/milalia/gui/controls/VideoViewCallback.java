/*
 * Single-method callback that receives a SimpleVideoViewPort in onPrepare.
 */
package cn.milalia.gui.controls;

import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

public interface VideoViewCallback {
	public void onPrepare(SimpleVideoViewPort port);
}
