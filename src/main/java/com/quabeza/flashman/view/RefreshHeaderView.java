/*
 * A text header for SmoothRefreshLayout whose text follows the refresh. onRefreshPositionChanged
 * updates it while the header is pulled, onRefreshBegin when the refresh starts and
 * onRefreshComplete when it ends. getView hands this TextView itself to the layout.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * 下拉刷新的头部: a plain text header for SmoothRefreshLayout. It reads "下拉刷新" while pulled,
 * "释放刷新" once a release would refresh, and "正在刷新" while the refresh runs.
 */
public class RefreshHeaderView extends TextView implements IRefreshView {

    public RefreshHeaderView(Context context) {
        super(context);
        // Converts 50 dp to px for this screen, for example 100 px at density 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#999999"));
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, int offset, boolean overThreshold) {
        // Switches on every position change, so pulling back under the threshold restores the pull
        // text.
        setText(overThreshold ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout) {
        setText("正在刷新");
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        setText("刷新完成");
    }
}
