/*
 * Hides the soft keyboard for the window a given view belongs to.
 */
package com.quabeza.flashman.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    /**
     * Hides the soft keyboard shown for view's window.
     */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown. The window token ties the request to the
        // view's window, so the view must be attached.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same as hideSoftInput.
     */
    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }
}
