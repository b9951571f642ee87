package com.quabeza.flashman.controller.utils;

import android.content.Context;

import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.base.BaseApplication;

/**
 * Short toasts.
 */
public class T {

    public static void showShort(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    /**
     * On the application context, for callers that hold no screen.
     */
    public static void showShort(String message) {
        ToastUtils.showToast(BaseApplication.getContext(), message);
    }
}
