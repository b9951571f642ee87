/*
 * Adds an input filter to an EditText that rejects any typed or pasted text containing surrogate
 * or other-symbol characters. The filter is appended after the filters already set.
 */
package com.quabeza.flashman.util;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.quabeza.flashman.controller.utils.T;

import java.util.Arrays;

/**
 * Helpers shared by the screens.
 */
public class Commutil {

    /**
     * Keeps emoji out of editText (added to its filters): an input with one is dropped with a
     * toast.
     */
    public static void setEtFilter(final Activity activity, EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // Both halves of a surrogate pair report SURROGATE, so any character outside
                    // the Basic Multilingual Plane is caught. OTHER_SYMBOL also covers many
                    // symbols inside it.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        T.showShort(activity, "不支持输入表情");
                        // Returning "" drops the whole inserted span; returning null keeps it
                        // unchanged.
                        return "";
                    }
                }
                return null;
            }
        };
        InputFilter[] filters = editText.getFilters();
        // Copying keeps the existing filters, such as a length limit, and puts this one last.
        InputFilter[] added = Arrays.copyOf(filters, filters.length + 1);
        added[filters.length] = emojiFilter;
        editText.setFilters(added);
    }
}
