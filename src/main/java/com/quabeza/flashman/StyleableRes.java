package com.quabeza.flashman;

/**
 * Attribute arrays of the app's own widgets (declared in res/values/attrs.xml).
 */
public final class StyleableRes {

    public static final class SetItemLinearStyleable {
        public static final int[] extendEditView = R.styleable.extendEditView;
        public static final int[] CanBanScrollViewPager = R.styleable.CanBanScrollViewPager;
    }
}
