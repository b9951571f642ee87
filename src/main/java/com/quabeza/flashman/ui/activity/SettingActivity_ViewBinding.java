/*
 * Binds views from a layout root into a SettingActivity's fields and routes clicks on five of them
 * to its single vlickView handler, then undoes all of it in unbind. The constructor looks up each
 * view by resource id and fails if a view is missing or has the wrong type. It keeps the clickable
 * views in its own fields so that unbind can detach their listeners. unbind must come after
 * construction and may run only once, because it clears target first and a second call then
 * throws.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.quabeza.flashman.R;
import com.quabeza.flashman.view.FlikerProgressBar;
import com.quabeza.flashman.view.SetItemLinear;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view to remove its listener
   * after the activity fields are nulled.
   */
  private View viewMyBack;

  private View viewLtySetWallet;

  private View viewLtySetQueryOrder;

  private View viewLtySetComment;

  private View viewMeBtnTcdl;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is absent, naming both
    // the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.my_back, "field 'myBack' and method 'vlickView'");
    target.myBack = Utils.castView(view, R.id.my_back, "field 'myBack'", ImageView.class);
    viewMyBack = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps call vlickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vlickView(v);
      }
    });
    // Views without click handling are found and type-checked in one call, so no local reference
    // is kept for them and unbind only nulls the field.
    target.guardNameTitle = Utils.findRequiredViewAsType(source, R.id.guard_name_title, "field 'guardNameTitle'", TextView.class);
    target.txtDayEarnings = Utils.findRequiredViewAsType(source, R.id.txt_day_earnings, "field 'txtDayEarnings'", TextView.class);
    target.lytDayEarnings = Utils.findRequiredViewAsType(source, R.id.lyt_day_earnings, "field 'lytDayEarnings'", LinearLayout.class);
    target.txtMonthEarnings = Utils.findRequiredViewAsType(source, R.id.txt_month_earnings, "field 'txtMonthEarnings'", TextView.class);
    target.lytMonthEarnings = Utils.findRequiredViewAsType(source, R.id.lyt_month_earnings, "field 'lytMonthEarnings'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lty_set_wallet, "field 'ltySetWallet' and method 'vlickView'");
    target.ltySetWallet = Utils.castView(view, R.id.lty_set_wallet, "field 'ltySetWallet'", LinearLayout.class);
    viewLtySetWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vlickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lty_set_query_order, "field 'ltySetQueryOrder' and method 'vlickView'");
    target.ltySetQueryOrder = Utils.castView(view, R.id.lty_set_query_order, "field 'ltySetQueryOrder'", LinearLayout.class);
    viewLtySetQueryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vlickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lty_set_comment, "field 'ltySetComment' and method 'vlickView'");
    target.ltySetComment = Utils.castView(view, R.id.lty_set_comment, "field 'ltySetComment'", LinearLayout.class);
    viewLtySetComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vlickView(v);
      }
    });
    target.setLytPass = Utils.findRequiredViewAsType(source, R.id.set_lyt_pass, "field 'setLytPass'", SetItemLinear.class);
    target.setLytFkyj = Utils.findRequiredViewAsType(source, R.id.set_lyt_fkyj, "field 'setLytFkyj'", SetItemLinear.class);
    target.setLytQlhc = Utils.findRequiredViewAsType(source, R.id.set_lyt_qlhc, "field 'setLytQlhc'", SetItemLinear.class);
    target.setLytXxts = Utils.findRequiredViewAsType(source, R.id.set_lyt_xxts, "field 'setLytXxts'", SetItemLinear.class);
    target.setLytShare = Utils.findRequiredViewAsType(source, R.id.set_lyt_share, "field 'setLytShare'", SetItemLinear.class);
    target.setLytAbout = Utils.findRequiredViewAsType(source, R.id.set_lyt_about, "field 'setLytAbout'", SetItemLinear.class);
    target.setLytJcbb = Utils.findRequiredViewAsType(source, R.id.set_lyt_jcbb, "field 'setLytJcbb'", SetItemLinear.class);
    target.flikerbar = Utils.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
    // Same pattern as the other clickable views: find, cast, remember for unbind, then attach the
    // debounced handler.
    view = Utils.findRequiredView(source, R.id.me_btn_tcdl, "field 'meBtnTcdl' and method 'vlickView'");
    target.meBtnTcdl = Utils.castView(view, R.id.me_btn_tcdl, "field 'meBtnTcdl'", TextView.class);
    viewMeBtnTcdl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vlickView(v);
      }
    });
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target has been reset.
    SettingActivity target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the layout being released.
    target.myBack = null;
    target.guardNameTitle = null;
    target.txtDayEarnings = null;
    target.lytDayEarnings = null;
    target.txtMonthEarnings = null;
    target.lytMonthEarnings = null;
    target.ltySetWallet = null;
    target.ltySetQueryOrder = null;
    target.ltySetComment = null;
    target.setLytPass = null;
    target.setLytFkyj = null;
    target.setLytQlhc = null;
    target.setLytXxts = null;
    target.setLytShare = null;
    target.setLytAbout = null;
    target.setLytJcbb = null;
    target.flikerbar = null;
    target.meBtnTcdl = null;
    target.bottomSheetLayout = null;

    // The anonymous listeners capture the activity, so clearing them on the views themselves stops
    // the view hierarchy from keeping the activity reachable.
    viewMyBack.setOnClickListener(null);
    viewMyBack = null;
    viewLtySetWallet.setOnClickListener(null);
    viewLtySetWallet = null;
    viewLtySetQueryOrder.setOnClickListener(null);
    viewLtySetQueryOrder = null;
    viewLtySetComment.setOnClickListener(null);
    viewLtySetComment = null;
    viewMeBtnTcdl.setOnClickListener(null);
    viewMeBtnTcdl = null;
  }
}
