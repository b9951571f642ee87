/*
 * Fills an OrderUrgeLinear's two text fields, an urge count and an urge text, from views found
 * under a root view, and clears them again on unbind.
 */
package com.quabeza.flashman.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class OrderUrgeLinear_ViewBinding implements Unbinder {
    private OrderUrgeLinear target;

    @UiThread
    public OrderUrgeLinear_ViewBinding(OrderUrgeLinear target) {
        // The target view doubles as the root searched for both ids.
        this(target, target);
    }

    @UiThread
    public OrderUrgeLinear_ViewBinding(OrderUrgeLinear target, View source) {
        this.target = target;

        target.orderTxtUrgeConut = Utils.findRequiredViewAsType(source, R.id.order_txt_urge_conut, "field 'orderTxtUrgeConut'", TextView.class);
        target.orderTxtUrgeText = Utils.findRequiredViewAsType(source, R.id.order_txt_urge_text, "field 'orderTxtUrgeText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderUrgeLinear target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTxtUrgeConut = null;
        target.orderTxtUrgeText = null;
    }
}
