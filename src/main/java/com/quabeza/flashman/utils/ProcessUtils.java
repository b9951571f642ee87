/*
 * Checks by name whether a process appears in the system's list of running app processes.
 */
package com.quabeza.flashman.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    /**
     * True when a process named processName is among the running app processes.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which counts as not running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The name must match exactly, case included.
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
