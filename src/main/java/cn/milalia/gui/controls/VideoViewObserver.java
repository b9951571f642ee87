/*
 * Pair of callbacks receiving a SimpleVideoViewPort on attach and detach.
 */
package cn.milalia.gui.controls;

import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

public interface VideoViewObserver {
	public void onAttach(SimpleVideoViewPort port);
	public void onDetach(SimpleVideoViewPort port);
}
