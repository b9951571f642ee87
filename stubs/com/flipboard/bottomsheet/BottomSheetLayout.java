/** Stand-in for Flipboard's bottomsheet-core (com.flipboard.bottomsheet), not served by Maven Central: only the members this app calls. */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose XML children are the content. showWithSheetView puts a sheet view at the
 * bottom, over a dimmed content; tapping the dimmed part or dismissSheet takes it away.
 */
public class BottomSheetLayout extends FrameLayout {
    private View mDim;
    private View mSheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows sheetView at the bottom, replacing a sheet already showing. */
    public void showWithSheetView(View sheetView) {
        if (mSheetView != null) {
            dismissSheet();
        }
        mDim = new View(getContext());
        mDim.setBackgroundColor(Color.parseColor("#80000000"));
        mDim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSheetView = sheetView;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        removeView(mSheetView);
        removeView(mDim);
        mSheetView = null;
        mDim = null;
    }
}
