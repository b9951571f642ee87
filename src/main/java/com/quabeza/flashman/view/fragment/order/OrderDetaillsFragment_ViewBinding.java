/*
 * Connects OrderDetaillsFragment's view fields to its inflated layout and later releases them. The
 * constructor looks up nine ids in the source view and stores each one in the matching fragment
 * field with the expected widget type. unbind sets those same nine fields back to null. Each
 * binding can be released only once.
 */
package com.quabeza.flashman.view.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class OrderDetaillsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private OrderDetaillsFragment target;

  @UiThread
  public OrderDetaillsFragment_ViewBinding(OrderDetaillsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type. The quoted
    // description names the field in that failure.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_view_layout, "field 'errorLayout'", FrameLayout.class);
    target.orderView = Utils.findRequiredViewAsType(source, R.id.order_details_view, "field 'orderView'", ScrollView.class);
    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_text, "field 'orderNoTextView'", TextView.class);
    target.arriveTextView = Utils.findRequiredViewAsType(source, R.id.arrive_text, "field 'arriveTextView'", TextView.class);
    target.customerTextView = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerTextView'", TextView.class);
    target.customerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.customer_phone_layout, "field 'customerPhoneLayout'", RelativeLayout.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressTextView'", TextView.class);
    target.orderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'orderDetailsLayout'", LinearLayout.class);
    target.leaveMessageLab = Utils.findRequiredViewAsType(source, R.id.order_details_leave_message, "field 'leaveMessageLab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetaillsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the throw above
    // instead of clearing twice.
    this.target = null;

    target.errorLayout = null;
    target.orderView = null;
    target.orderNoTextView = null;
    target.arriveTextView = null;
    target.customerTextView = null;
    target.customerPhoneLayout = null;
    target.addressTextView = null;
    target.orderDetailsLayout = null;
    target.leaveMessageLab = null;
  }
}
