/**
 * Stand-in for the DialogUI library's built dialog (com.dou361.dialogui.bean.BuildBean), not on
 * Maven Central: only the members this app calls.
 */
package com.dou361.dialogui.bean;

import android.app.Dialog;

public class BuildBean {
    public final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
