/*
 * A singleton on the application context that starts SinglePixelActivity in a new task. It later
 * finishes the instance recorded through setActivity.
 */
package com.quabeza.flashman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quabeza.flashman.ui.activity.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * 1 像素保活: starts SinglePixelActivity while the screen is off and finishes it when the screen
 * comes back. SinglePixelActivity registers itself through setActivity.
 */
public class ScreenManager {
    private static ScreenManager instance;
    private final Context context;
    /**
     * A weak reference, so holding the singleton does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private ScreenManager(Context context) {
        // Keeps the application context, so the singleton never holds the caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenManager getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used; later context arguments are ignored.
            instance = new ScreenManager(context);
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void startSinglePixelActivity() {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishSinglePixelActivity() {
        // Does nothing if no activity was registered or it has already been collected.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }
}
