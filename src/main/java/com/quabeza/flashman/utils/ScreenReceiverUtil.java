/*
 * Registers one receiver for the screen-off, screen-on and user-present broadcasts. It forwards
 * each one to the matching method of a ScreenStateListener.
 */
package com.quabeza.flashman.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes the screen broadcasts (off, on, user present) to a ScreenStateListener.
 */
public class ScreenReceiverUtil {
    private final Context context;
    private ScreenStateListener listener;

    /**
     * Only the three registered actions reach this receiver, and each is mapped to one listener
     * method.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // listener is assigned before registerReceiver, so it is set by the time any
                // broadcast arrives here.
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        // The application context keeps the registration independent of any single activity's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Registers the receiver; listener gets every screen broadcast from now on.
     */
    public void setScreenReceiverListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The screen-on and screen-off broadcasts are delivered only to receivers registered in
        // code like this, not to ones declared in the manifest.
        context.registerReceiver(screenReceiver, filter);
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();
    }
}
