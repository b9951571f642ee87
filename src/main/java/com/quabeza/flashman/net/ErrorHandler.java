/*
 * Maps any Rx error through RetrofitException.convert and toasts its message unless its code is in
 * the silent list.
 */
package com.quabeza.flashman.net;

import android.content.Context;

import com.quabeza.flashman.utils.ToastUtils;

/**
 * @功能:异常处理统一类
 */
public class ErrorHandler {

    public static void handleError(Context context, Throwable throwable) {
        RetrofitException.ResponeThrowable responeThrowable = RetrofitException.convert(throwable);
        // Every code that convert assigns on its own is in this list, so only ServerException
        // codes other than 1002 reach the toast.
        switch (responeThrowable.code) {
            case 1002:
                return;
            case 9000:
                return;
            case 9001:
                return;
            case 9002:
                return;
            case 9003:
                return;
            case 9005:
                return;
            default:
                ToastUtils.showToast(context, responeThrowable.message);
        }
    }
}
