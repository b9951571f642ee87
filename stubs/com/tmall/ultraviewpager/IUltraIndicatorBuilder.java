/** Stand-in for UltraViewPager (com.tmall.ultraviewpager), not served by Maven Central: only the members this app calls. */
package com.tmall.ultraviewpager;

/** Sets up the page indicator (a row of dots) of an UltraViewPager; build() shows it. Sizes are in px. */
public interface IUltraIndicatorBuilder {
    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    /** The gap between two dots. */
    IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding);

    void build();
}
