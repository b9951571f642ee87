/*
 * Builds a grey panel with a column centred in it, holding an empty spacer view and, below it, a
 * light single-line prompt text taken from j.b for the key srec_click_for_next_page. Only the
 * constructors that take an AttributeSet are declared, so instances are created with attributes.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

public class SrecGridMoreLand extends RelativeLayout {

    /**
     * A child view with no content and wrap-content size, held above the prompt text in the
     * centred column.
     */
    private View spacer;

    public SrecGridMoreLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SrecGridMoreLand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    private void initViews(Context context) {
        setBackgroundColor(0xff969696);

        LinearLayout contents = new LinearLayout(context);
        contents.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the column both horizontally and vertically, whatever the
        // panel's size.
        lp.addRule(CENTER_IN_PARENT);
        addView(contents, lp);

        spacer = new View(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        contents.addView(spacer, lp1);

        TextView nextPageText = new TextView(context);
        nextPageText.setTextColor(0xfff3f3f3);
        nextPageText.setText(j.b(context, "srec_click_for_next_page"));
        nextPageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
        lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        // The small top margin separates the text from the spacer; both are centred horizontally
        // within the column.
        lp1.topMargin = GuiUtils.dp(4);
        contents.addView(nextPageText, lp1);
    }

}
