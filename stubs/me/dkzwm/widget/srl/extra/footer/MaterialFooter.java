/** Stand-in for the SmoothRefreshLayout library (me.dkzwm.widget.srl), not served by Maven Central: only the members this app calls. */
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;

/** A load-more footer: a spinning progress wheel, shown while the footer is pulled or loading. */
public class MaterialFooter extends FrameLayout implements IRefreshView {
    private final ProgressBar mProgress;

    public MaterialFooter(Context context) {
        super(context);
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.INVISIBLE);
        int size = height / 2;
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, int offset, boolean overThreshold) {
        mProgress.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout) {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        mProgress.setVisibility(View.INVISIBLE);
    }
}
