/*
 * Two-button dialog callback; each method receives the dialog it came from.
 */
package com.quabeza.flashman.listener;

import android.content.DialogInterface;

public interface DialogCallback {
    void onConfirm(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
