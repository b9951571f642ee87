package com.quabeza.flashman.utils;

import android.content.Context;

/**
 * Keep-alive wiring: while the screen is off, ScreenManager keeps SinglePixelActivity open; it is
 * closed when the screen turns on or the user unlocks.
 */
public class SystemHelper {
    private static SystemHelper instance;
    private final Context context;
    private ScreenReceiverUtil screenReceiverUtil;

    private SystemHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SystemHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SystemHelper(context);
        }
        return instance;
    }

    /**
     * Registers the screen receiver once per process.
     */
    public void start() {
        if (screenReceiverUtil != null) {
            return;
        }
        final ScreenManager screenManager = ScreenManager.getInstance(context);
        screenReceiverUtil = new ScreenReceiverUtil(context);
        screenReceiverUtil.setScreenReceiverListener(new ScreenReceiverUtil.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                screenManager.startSinglePixelActivity();
            }

            @Override
            public void onScreenOn() {
                screenManager.finishSinglePixelActivity();
            }

            @Override
            public void onUserPresent() {
                screenManager.finishSinglePixelActivity();
            }
        });
    }
}
