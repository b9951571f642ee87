package com.quabeza.flashman.controller.utils;

import android.content.Context;

import com.quabeza.flashman.view.base.BaseApplication;

/**
 * The context that the state pages (loading, empty, error) are inflated with.
 */
public class UiUtils {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
