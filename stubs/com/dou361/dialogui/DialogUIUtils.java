/**
 * Stand-in for the DialogUI library (com.dou361.dialogui, jjdxm-dialogui), not on Maven Central:
 * only the members this app calls. showLoading and showAlert build a real dialog and return it
 * unshown in a BuildBean; BuildBean.show() shows it, dismiss(bean) closes it.
 */
package com.dou361.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {

    /**
     * A spinner with msg. isVertical and isWhiteBg pick the library's look, which the stand-in
     * does not copy.
     */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical,
                                        boolean cancelable, boolean outsideTouchable, boolean isWhiteBg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /**
     * title and msg with up to two buttons: firstTxt calls listener.onPositive(), secondTxt
     * listener.onNegative(); an empty text gives no button. hint1 and hint2 are the hints of the
     * library's input alert, which this app never asks for.
     */
    public static BuildBean showAlert(Activity activity, CharSequence title, CharSequence msg,
                                      CharSequence hint1, CharSequence hint2,
                                      CharSequence firstTxt, CharSequence secondTxt, boolean isVertical,
                                      boolean cancelable, boolean outsideTouchable,
                                      final DialogUIListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(firstTxt)) {
            builder.setPositiveButton(firstTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onPositive();
                }
            });
        }
        if (!TextUtils.isEmpty(secondTxt)) {
            builder.setNegativeButton(secondTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /**
     * Closes the bean's dialog if it is showing; a null bean (never built) is let be.
     */
    public static void dismiss(BuildBean buildBean) {
        if (buildBean != null && buildBean.dialog.isShowing()) {
            buildBean.dialog.dismiss();
        }
    }
}
