/*
 * Binds a GoodsView's four text fields and its divider view from views found under a root, and
 * nulls them all on unbind. GoodsView calls ButterKnife.bind right after inflating its layout, so
 * these lookups run against the freshly added children.
 */
package com.quabeza.flashman.view.widget.combine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class GoodsView_ViewBinding implements Unbinder {
    private GoodsView target;

    @UiThread
    public GoodsView_ViewBinding(GoodsView target) {
        this(target, target);
    }

    @UiThread
    public GoodsView_ViewBinding(GoodsView target, View source) {
        this.target = target;

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.goods_name_text, "field 'nameTextView'", TextView.class);
        target.multiplyTextView = Utils.findRequiredViewAsType(source, R.id.multiply_text, "field 'multiplyTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.goods_price_text, "field 'priceTextView'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.goods_count_text, "field 'countTextView'", TextView.class);
        // The divider is fetched as a plain View, so no type check applies to it.
        target.lineView = Utils.findRequiredView(source, R.id.goods_line_view, "field 'lineView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the link first makes a second unbind throw rather than null the fields again.
        this.target = null;

        target.nameTextView = null;
        target.multiplyTextView = null;
        target.priceTextView = null;
        target.countTextView = null;
        target.lineView = null;
    }
}
