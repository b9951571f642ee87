/*
 * Empty marker type, so listeners can receive a seek bar without depending on SrecSeekBar itself.
 */
package cn.milalia.core.gui.layouts;

public interface Seekable {

}
