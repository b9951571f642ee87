/*
 * Builds a header for pull-to-refresh that shows an arrow or a spinner beside a two-line text
 * column. The text column holds a status title and the time since the last refresh. The caller
 * drives it in three phases: setPullProgress repeatedly while the user pulls, showRefreshing once
 * loading starts, and finishRefreshing when it ends, which also records the new refresh time. A
 * thin light-grey line under the row separates the header from the content below.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

public class SrecPullToRefreshHeader extends LinearLayout {

    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView timeText;
    /**
     * Starts at construction time and is reset only by finishRefreshing; each setPullProgress call
     * formats it again, so the shown age stays current while pulling.
     */
    private long lastUpdateTime;

    public SrecPullToRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public SrecPullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SrecPullToRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        lastUpdateTime = System.currentTimeMillis();

        setOrientation(VERTICAL);
        setBackgroundResource(j.a(getContext(), "srec_prt_header_back"));

        LinearLayout lyArrow = new LinearLayout(context);
        // The row has a fixed height of GuiUtils.dp(67), is centred horizontally, and its width
        // follows its children.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, GuiUtils.dp(67));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(lyArrow, lp);

        View lineView = new View(context);
        lineView.setBackgroundColor(0xffeeeeee);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));

        int srecPullToRefresh = j.a(context, "srec_pull_to_refresh");
        arrowImage = new ImageView(context);
        arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrowImage.setImageResource(srecPullToRefresh);
        int arrowSize = GuiUtils.dp(40);
        lp = new LayoutParams(arrowSize, arrowSize);
        lp.gravity = Gravity.CENTER_VERTICAL;
        int margin = GuiUtils.dp(10);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lyArrow.addView(arrowImage, lp);

        // The spinner has the same size, gravity and margins as the arrow, so swapping their
        // visibility keeps the text column in place. It starts hidden.
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        lp = new LayoutParams(arrowSize, arrowSize);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lyArrow.addView(progressBar, lp);

        LinearLayout lyTextViews = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lyTextViews.setOrientation(VERTICAL);
        lyArrow.addView(lyTextViews, lp);

        titleText = new TextView(context);
        titleText.setSingleLine();
        titleText.setTextColor(0xffbac0c3);
        // The unit is pixels, so the size is whatever GuiUtils.dp(14) returns; the same pattern is
        // used for the time text below.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
        titleText.setText(j.b(getContext(), "srec_pull_to_refresh"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lyTextViews.addView(titleText, lp);

        timeText = new TextView(context);
        timeText.setSingleLine();
        timeText.setTextColor(0xffbac0c3);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
        timeText.setText(MilaLiaApi.formatTimeAgo(lastUpdateTime));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lyTextViews.addView(timeText, lp);
    }

    /**
     * Up to 50 the arrow stays upright; from 51 to 100 it turns in integer degrees, and 75 gives
     * (25 * 360) / 100 = 90. Above 100 it is held at 180 and the title changes. Zero and negative
     * values take the first branch.
     */
    public void setPullProgress(int progress) {
        if (progress <= 50) {
            arrowImage.setRotation(0);
            titleText.setText(j.b(getContext(), "srec_pull_to_refresh"));
            timeText.setText(MilaLiaApi.formatTimeAgo(lastUpdateTime));
        } else if (progress <= 100) {
            // At exactly 100 this gives 180, which matches the fixed angle of the next branch, so
            // the arrow does not jump when the title switches.
            arrowImage.setRotation((progress - 50) * 360 / 100);
            titleText.setText(j.b(getContext(), "srec_pull_to_refresh"));
            timeText.setText(MilaLiaApi.formatTimeAgo(lastUpdateTime));
        } else {
            arrowImage.setRotation(180);
            titleText.setText(j.b(getContext(), "srec_release_to_refresh"));
            timeText.setText(MilaLiaApi.formatTimeAgo(lastUpdateTime));
        }
    }

    /**
     * Hides the arrow and shows the spinner in its place. The time text is left as it was.
     */
    public void showRefreshing() {
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        titleText.setText(j.b(getContext(), "srec_refreshing"));
    }

    /**
     * The title keeps its refreshing text and the time text keeps the old age until the next
     * setPullProgress call rewrites both using the new lastUpdateTime.
     */
    public void finishRefreshing() {
        arrowImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        lastUpdateTime = System.currentTimeMillis();
    }

}
