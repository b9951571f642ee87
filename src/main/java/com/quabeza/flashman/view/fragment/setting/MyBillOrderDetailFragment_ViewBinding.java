/*
 * Connects MyBillOrderDetailFragment's eleven bound fields to the inflated layout by id and later
 * nulls them. Each lookup requires the view to be present, and ten of them also check its widget
 * type. A second unbind throws IllegalStateException, because the first call clears the stored
 * target.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class MyBillOrderDetailFragment_ViewBinding implements Unbinder {
  private MyBillOrderDetailFragment target;

  @UiThread
  public MyBillOrderDetailFragment_ViewBinding(MyBillOrderDetailFragment target, View source) {
    this.target = target;

    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // id_line is looked up as a plain View, so no widget type is checked for it.
    target.id_line = Utils.findRequiredView(source, R.id.id_line, "field 'id_line'");
    target.id_profit = Utils.findRequiredViewAsType(source, R.id.id_profit, "field 'id_profit'", TextView.class);
    target.id_shopname = Utils.findRequiredViewAsType(source, R.id.id_shopname, "field 'id_shopname'", TextView.class);
    target.id_shopphone = Utils.findRequiredViewAsType(source, R.id.id_shopphone, "field 'id_shopphone'", TextView.class);
    target.id_customername = Utils.findRequiredViewAsType(source, R.id.id_customername, "field 'id_customername'", TextView.class);
    target.id_customerphone = Utils.findRequiredViewAsType(source, R.id.id_customerphone, "field 'id_customerphone'", TextView.class);
    target.id_establish_time = Utils.findRequiredViewAsType(source, R.id.id_establish_time, "field 'id_establish_time'", TextView.class);
    target.id_finishtime = Utils.findRequiredViewAsType(source, R.id.id_finishtime, "field 'id_finishtime'", TextView.class);
    target.id_ordernum = Utils.findRequiredViewAsType(source, R.id.id_ordernum, "field 'id_ordernum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillOrderDetailFragment target = this.target;
    // The check runs before the target is cleared, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_type = null;
    target.txt_name = null;
    target.id_line = null;
    target.id_profit = null;
    target.id_shopname = null;
    target.id_shopphone = null;
    target.id_customername = null;
    target.id_customerphone = null;
    target.id_establish_time = null;
    target.id_finishtime = null;
    target.id_ordernum = null;
  }
}
