/*
 * Wires an OrderShopView's shop name text and goods layout fields to views found under a root
 * view, and clears them again on unbind.
 */
package com.quabeza.flashman.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class OrderShopView_ViewBinding implements Unbinder {
    private OrderShopView target;

    @UiThread
    public OrderShopView_ViewBinding(OrderShopView target) {
        this(target, target);
    }

    @UiThread
    public OrderShopView_ViewBinding(OrderShopView target, View source) {
        this.target = target;

        // The lookup fails with an error naming this field if the id is absent under the root or
        // the view found is not a TextView.
        target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shop_name_text, "field 'shopNameTextView'", TextView.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderShopView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The link is dropped before the fields are cleared, so any later unbind call throws
        // instead of clearing twice.
        this.target = null;

        target.shopNameTextView = null;
        target.goodsLayout = null;
    }
}
