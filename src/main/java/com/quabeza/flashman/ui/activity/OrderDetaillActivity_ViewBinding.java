/*
 * Looks up each view OrderDetaillActivity needs under a root view and stores it in the matching
 * activity field, then clears those fields again in unbind. Only fields are set here. The activity
 * attaches its own click handlers, the back button in initListener and the phone rows in
 * showErrandOrderDetail.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class OrderDetaillActivity_ViewBinding implements Unbinder {
  private OrderDetaillActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or the view has a different type, so
   * the layout must hold all fourteen views before the activity can use any of them.
   */
  public OrderDetaillActivity_ViewBinding(OrderDetaillActivity target, View source) {
    this.target = target;

    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_text, "field 'orderNoTextView'", TextView.class);
    target.arriveTitleText = Utils.findRequiredViewAsType(source, R.id.arrive_title_text, "field 'arriveTitleText'", TextView.class);
    target.arriveTextView = Utils.findRequiredViewAsType(source, R.id.arrive_text, "field 'arriveTextView'", TextView.class);
    target.customerTextView = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerTextView'", TextView.class);
    target.customerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.customer_phone_layout, "field 'customerPhoneLayout'", RelativeLayout.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressTextView'", TextView.class);
    target.orderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'orderDetailsLayout'", LinearLayout.class);
    target.leaveMessageLab = Utils.findRequiredViewAsType(source, R.id.order_details_leave_message, "field 'leaveMessageLab'", TextView.class);
    target.orderDetailsView = Utils.findRequiredViewAsType(source, R.id.order_details_view, "field 'orderDetailsView'", ScrollView.class);
    target.errorViewLayout = Utils.findRequiredViewAsType(source, R.id.error_view_layout, "field 'errorViewLayout'", FrameLayout.class);
    target.myBack = Utils.findRequiredViewAsType(source, R.id.my_back, "field 'myBack'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.reCallShop = Utils.findRequiredViewAsType(source, R.id.re_call_shop, "field 'reCallShop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetaillActivity target = this.target;
    // Unbinding twice throws, since target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; no listener is removed
    // here because this class sets none.
    target.orderNoTextView = null;
    target.arriveTitleText = null;
    target.arriveTextView = null;
    target.customerTextView = null;
    target.customerPhoneLayout = null;
    target.addressTextView = null;
    target.orderDetailsLayout = null;
    target.leaveMessageLab = null;
    target.orderDetailsView = null;
    target.errorViewLayout = null;
    target.myBack = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.reCallShop = null;
  }
}
