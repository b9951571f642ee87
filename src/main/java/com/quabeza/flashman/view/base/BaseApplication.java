package com.quabeza.flashman.view.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.quabeza.flashman.utils.ActivityStack;

/**
 * The application as the other version's screens see it. The app's Application
 * (app.ImApplication) extends it, so getApplication() is that one process-wide instance.
 */
public class BaseApplication extends MultiDexApplication {
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Finishes every open screen (the ones utils.ActivityStack holds), before the sign-in opens.
     */
    public void closeActivitys() {
        ActivityStack.finishAll(null);
    }
}
