/*
 * Shows a two-button confirmation dialog and routes the user's choice to a DialogCallback.
 */
package com.quabeza.flashman.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quabeza.flashman.listener.DialogCallback;

public class DialogUtils {

    /**
     * Two-button dialog: 确定 calls callback.onConfirm, 取消 callback.onCancel, each with the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, final DialogCallback callback) {
        // show() builds and displays the dialog in one call, and nothing is returned, so callers
        // react only through the callback. Closing the dialog with the back key or an outside
        // touch calls neither callback method, since no cancel listener is set.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(dialog);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel(dialog);
                    }
                })
                .show();
    }
}
