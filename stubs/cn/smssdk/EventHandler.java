/**
 * Stand-in for the SMS code SDK's event handler (cn.smssdk), the maker's SDK, not to be had:
 * only the callback this app overrides.
 */
package cn.smssdk;

public class EventHandler {

    /** Called on the main thread with an SMSSDK.EVENT_* and SMSSDK.RESULT_* value. */
    public void afterEvent(int event, int result, Object data) {
    }
}
