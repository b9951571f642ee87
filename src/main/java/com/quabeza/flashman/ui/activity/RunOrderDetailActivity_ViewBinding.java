/*
 * Looks up each view of the run-order detail screen inside a source view and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. The constructor
 * does every lookup at once, so a layout that lacks any listed id, or holds a view of another type
 * under it, fails when the binding is built rather than later. Field names fall into groups by
 * prefix (Pur, Take, Sort), each with its own LinearLayout container, plus shared order fields
 * such as order number, copy, finish time and back button. unbind may run only once per binding.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;

public class RunOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is nulled by unbind, and that null is the marker that the
   * binding has already been cleared.
   */
  private RunOrderDetailActivity target;

  /**
   * source is the root view that is searched for every id. The quoted text passed with each lookup
   * names the field, and Utils puts it in the exception message when an id is missing or has the
   * wrong type.
   */
  public RunOrderDetailActivity_ViewBinding(RunOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter. One failed lookup
    // throws and leaves every field after it unset.
    target.tvMmm = Utils.findRequiredViewAsType(source, R.id.tv_mmm, "field 'tvMmm'", TextView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tv_adTime, "field 'tvAdTime'", TextView.class);
    target.tvMoneyPur = Utils.findRequiredViewAsType(source, R.id.tv_money_pur, "field 'tvMoneyPur'", TextView.class);
    target.tvEstimateMoney = Utils.findRequiredViewAsType(source, R.id.tv_Estimate_money, "field 'tvEstimateMoney'", TextView.class);
    target.tvPayAddressType = Utils.findRequiredViewAsType(source, R.id.tv_pay_address_type, "field 'tvPayAddressType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.tvPurDelefeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_pur_delefee_money, "field 'tvPurDelefeeMoney'", TextView.class);
    target.tvPurTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_pur_Total_money, "field 'tvPurTotalMoney'", TextView.class);
    // These containers are looked up as LinearLayout, so the layout must declare these ids as
    // LinearLayout or a subclass. Declaring them as another ViewGroup type makes the cast in the
    // lookup fail.
    target.includePurchase = Utils.findRequiredViewAsType(source, R.id.include_purchase, "field 'includePurchase'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
    target.tvGoodWeight = Utils.findRequiredViewAsType(source, R.id.tv_good_weight, "field 'tvGoodWeight'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvStartUserName = Utils.findRequiredViewAsType(source, R.id.tv_start_user_name, "field 'tvStartUserName'", TextView.class);
    target.tvStartPhone = Utils.findRequiredViewAsType(source, R.id.tv_start_phone, "field 'tvStartPhone'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvEndUserName = Utils.findRequiredViewAsType(source, R.id.tv_end_user_name, "field 'tvEndUserName'", TextView.class);
    target.tvEndUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_end_user_phone, "field 'tvEndUserPhone'", TextView.class);
    target.tvTakeDelefeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_take_delefee_money, "field 'tvTakeDelefeeMoney'", TextView.class);
    target.tvTakeTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_take_Total_money, "field 'tvTakeTotalMoney'", TextView.class);
    target.includeTake = Utils.findRequiredViewAsType(source, R.id.include_take, "field 'includeTake'", LinearLayout.class);
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.tvSortAddress = Utils.findRequiredViewAsType(source, R.id.tv_sort_address, "field 'tvSortAddress'", TextView.class);
    target.tvSortName = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'tvSortName'", TextView.class);
    target.tvSortPhone = Utils.findRequiredViewAsType(source, R.id.tv_sort_phone, "field 'tvSortPhone'", TextView.class);
    target.tvSortDelefeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_sort_delefee_money, "field 'tvSortDelefeeMoney'", TextView.class);
    target.tvSortTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_sort_Total_money, "field 'tvSortTotalMoney'", TextView.class);
    target.includeSort = Utils.findRequiredViewAsType(source, R.id.include_sort, "field 'includeSort'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // llFinshTime is bound under its name as it stands. Its id must match R.id.ll_finshTime
    // exactly, including the spelling.
    target.llFinshTime = Utils.findRequiredViewAsType(source, R.id.ll_finshTime, "field 'llFinshTime'", LinearLayout.class);
    target.tvOrderPurStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_pur_status, "field 'tvOrderPurStatus'", TextView.class);
    target.tvPurLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_pur_leave_message, "field 'tvPurLeaveMessage'", TextView.class);
    target.tvOrderTakeStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_take_status, "field 'tvOrderTakeStatus'", TextView.class);
    target.tvTakeLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_take_leave_message, "field 'tvTakeLeaveMessage'", TextView.class);
    target.tvOrderSortStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_sort_status, "field 'tvOrderSortStatus'", TextView.class);
    target.tvLeaveSortMessage = Utils.findRequiredViewAsType(source, R.id.tv_leave_sort_message, "field 'tvLeaveSortMessage'", TextView.class);
    // The back button is the only field bound as ImageView, so its id must refer to an ImageView
    // in the layout.
    target.myBack = Utils.findRequiredViewAsType(source, R.id.my_back, "field 'myBack'", ImageView.class);
    target.tvSortStartime = Utils.findRequiredViewAsType(source, R.id.tv_sort_startime, "field 'tvSortStartime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local variable before clearing it. The local still reaches the
    // activity so the fields below can be nulled.
    RunOrderDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, so callers must pair each binding
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views. After this point the binding holds no reference to
    // the activity.
    this.target = null;

    // Nulling every bound field releases the activity's hold on this view hierarchy. After unbind,
    // any code in the activity that reads one of these fields gets null, so it must not touch
    // them.
    target.tvMmm = null;
    target.tvAdTime = null;
    target.tvMoneyPur = null;
    target.tvEstimateMoney = null;
    target.tvPayAddressType = null;
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvSendAddress = null;
    target.tvPurDelefeeMoney = null;
    target.tvPurTotalMoney = null;
    target.includePurchase = null;
    target.tvBeginTime = null;
    target.tvGoodType = null;
    target.tvGoodWeight = null;
    target.tvStartAddress = null;
    target.tvStartUserName = null;
    target.tvStartPhone = null;
    target.tvEndAddress = null;
    target.tvEndUserName = null;
    target.tvEndUserPhone = null;
    target.tvTakeDelefeeMoney = null;
    target.tvTakeTotalMoney = null;
    target.includeTake = null;
    target.tvSortType = null;
    target.tvSortTime = null;
    target.tvSortAddress = null;
    target.tvSortName = null;
    target.tvSortPhone = null;
    target.tvSortDelefeeMoney = null;
    target.tvSortTotalMoney = null;
    target.includeSort = null;
    target.tvOrderNo = null;
    target.tvCopy = null;
    target.tvEndTime = null;
    target.llFinshTime = null;
    target.tvOrderPurStatus = null;
    target.tvPurLeaveMessage = null;
    target.tvOrderTakeStatus = null;
    target.tvTakeLeaveMessage = null;
    target.tvOrderSortStatus = null;
    target.tvLeaveSortMessage = null;
    target.myBack = null;
    target.tvSortStartime = null;
  }
}
