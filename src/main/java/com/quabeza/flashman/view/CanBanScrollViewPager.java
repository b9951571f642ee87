/*
 * A ViewPager whose swipe paging can be switched off. Touch handling and touch interception reach
 * ViewPager only while the flag is true; otherwise they report the event as unhandled. The flag is
 * read from the first styleable attribute when the view is inflated from XML, and setCanScroll
 * changes it at runtime.
 */
package com.quabeza.flashman.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quabeza.flashman.StyleableRes;

/**
 * Description：可禁止的 scrollViewPager(可禁止滑动)
 */
public class CanBanScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so a pager built with the one-argument constructor ignores swipes until
     * setCanScroll(true) is called.
     */
    private boolean isCanScroll;

    public CanBanScrollViewPager(Context context) {
        super(context);
    }

    public CanBanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.SetItemLinearStyleable.CanBanScrollViewPager);
        // Attribute index 0 of the styleable array; when the attribute is absent, swiping is off.
        isCanScroll = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: when scrolling is off, super is never called, so the pager never starts a
        // drag.
        return isCanScroll() && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the child pages instead of letting the pager take
        // them over for a swipe.
        return isCanScroll() && super.onInterceptTouchEvent(event);
    }
}
