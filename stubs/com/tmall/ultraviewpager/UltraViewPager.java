/** Stand-in for UltraViewPager (com.tmall.ultraviewpager), not served by Maven Central: only the members this app calls. */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A ViewPager with an optional dot indicator drawn over it. Only horizontal paging without
 * looping is stood in, which is all the app asks for.
 */
public class UltraViewPager extends RelativeLayout {

    /**
     * Only HORIZONTAL exists in this stub, while the library's ScrollMode also offers VERTICAL
     * paging.
     */
    public enum ScrollMode {
        HORIZONTAL
    }

    /**
     * Only HORIZONTAL exists in this stub, while the library's indicator Orientation also offers
     * VERTICAL.
     */
    public enum Orientation {
        HORIZONTAL
    }

    private final ViewPager mViewPager;
    private IndicatorView mIndicator;

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pager always pages horizontally. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    /** Creates the indicator; set it up through getIndicator() and show it with build(). */
    public void initIndicator() {
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = new IndicatorView(getContext());
    }

    public IUltraIndicatorBuilder getIndicator() {
        return mIndicator;
    }

    /** The app only turns looping off: the plain ViewPager behaviour. */
    public void setInfiniteLoop(boolean enableLoop) {
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (mIndicator != null) {
            mIndicator.invalidate();
        }
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.setOnPageChangeListener(listener);
    }

    /** Dots for the pages, the current one in the focus colour, placed by gravity and margins. */
    private class IndicatorView extends View implements IUltraIndicatorBuilder {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mBounds = new Rect();
        private final Rect mDots = new Rect();
        private int mFocusColor;
        private int mNormalColor;
        private int mRadius;
        private int mGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
        private int mPadding;

        IndicatorView(Context context) {
            super(context);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
        }

        /**
         * The orientation argument is ignored and the dots always form one horizontal row, whereas
         * the library's indicator can also lay them out vertically.
         */
        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int focusColor) {
            mFocusColor = focusColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int normalColor) {
            mNormalColor = normalColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            mMarginLeft = left;
            mMarginTop = top;
            mMarginRight = right;
            mMarginBottom = bottom;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) {
            mPadding = indicatorPadding;
            return this;
        }

        @Override
        public void build() {
            if (getParent() == null) {
                // Drawn over the pager; it takes no touches, so paging still works under it.
                addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            PagerAdapter adapter = mViewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0 || mRadius <= 0) {
                return;
            }
            int width = count * 2 * mRadius + (count - 1) * mPadding;
            mBounds.set(mMarginLeft, mMarginTop, getWidth() - mMarginRight, getHeight() - mMarginBottom);
            Gravity.apply(mGravity, width, 2 * mRadius, mBounds, mDots);
            int current = mViewPager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                mPaint.setColor(i == current ? mFocusColor : mNormalColor);
                float cx = mDots.left + mRadius + i * (2 * mRadius + mPadding);
                canvas.drawCircle(cx, mDots.centerY(), mRadius, mPaint);
            }
        }
    }
}
