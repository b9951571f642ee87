package cn.milalia.editor.gui.layouts;

/** 可拖动滑块的进度条事件监听器 */
public interface TwoHeadedSeekBarListener {
	/** 可拖动部分的范围发生了变化 */
	void onRangeChanged(int min, int max);

	/** 开始拖动进度条 */
	void onDragging();

	/** 拖动进度条结束 */
	void onDragEnd();

}
