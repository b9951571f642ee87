package com.quabeza.flashman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条（设置页）: a horizontal progress bar; the screen only binds it.
 */
public class FlikerProgressBar extends ProgressBar {

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
