package cn.milalia.biz;

/**
 * The recorder of the narrator view (gui.layouts.land.SrecLocalVideoNarratorLand): the view
 * registers itself as the listener and stops the narration when it closes.
 */
public class NarrationRecorder {

	/** Told about the narration's recording; the view needs no callback of it. */
	public interface OnRecordListener {
	}

	private OnRecordListener listener;

	public void setOnRecordListener(OnRecordListener listener) {
		this.listener = listener;
	}

	/** Ends the narration; nothing in the SDK starts one, so there is none to end. */
	public void stop() {
	}

}
