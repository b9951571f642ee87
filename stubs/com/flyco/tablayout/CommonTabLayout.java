/** Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry: only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equally wide text tabs. The current tab has a rounded indicator block drawn behind its
 * title and its title in the selected colour. Sizes given to the setters are in dp.
 */
public class CommonTabLayout extends FrameLayout {
    /**
     * Fixed colours: unlike FlycoTabLayout, which reads the indicator and tab text colours from
     * its XML attributes, this stub ignores attrs for them.
     */
    private static final int INDICATOR_COLOR = Color.parseColor("#FF9800");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mIndicatorHeight = -1;
    private float mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight, mIndicatorMarginBottom;
    private float mIndicatorCornerRadius;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one tab per entity and makes the first one current. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list here just leaves no tabs, unlike FlycoTabLayout, which throws
        // IllegalStateException on a null or empty list; this stub also shows only each entity's
        // title, never its icons.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(tabEntities.get(i).getTabTitle());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != mCurrentTab) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = 0;
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = dp2px(indicatorHeight);
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        mIndicatorMarginLeft = dp2px(left);
        mIndicatorMarginTop = dp2px(top);
        mIndicatorMarginRight = dp2px(right);
        mIndicatorMarginBottom = dp2px(bottom);
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        mIndicatorCornerRadius = dp2px(indicatorCornerRadius);
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECTED_TEXT_COLOR : UNSELECTED_TEXT_COLOR);
        }
        invalidate();
    }

    /** The indicator goes behind the titles: between the top and bottom margins, centred, at most mIndicatorHeight tall. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            float top = mTabsContainer.getTop() + mIndicatorMarginTop;
            float bottom = mTabsContainer.getBottom() - mIndicatorMarginBottom;
            if (mIndicatorHeight >= 0 && bottom - top > mIndicatorHeight) {
                float center = (top + bottom) / 2;
                top = center - mIndicatorHeight / 2;
                bottom = center + mIndicatorHeight / 2;
            }
            float left = mTabsContainer.getLeft() + tab.getLeft() + mIndicatorMarginLeft;
            float right = mTabsContainer.getLeft() + tab.getRight() - mIndicatorMarginRight;
            if (right > left && bottom > top) {
                mIndicatorRect.set(left, top, right, bottom);
                canvas.drawRoundRect(mIndicatorRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mIndicatorPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
