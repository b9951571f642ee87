/*
 * Receives states reported by a Recorder through RecordStateHandler, which sends 6 in place of 2
 * after a pause.
 */
package cn.milalia.recorder;

public interface StateListener {

	void onStateChanged(Recorder recorder, int state);

}
