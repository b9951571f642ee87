/*
 * Connects SettingActivity's views. The constructor finds each required view under a root view and
 * stores it in the activity's field. It also hooks the wallet, order-query, comment and logout
 * views to the activity's one onViewClicked method. Those four views are held here so that unbind
 * can remove their listeners. unbind must run once, after construction; it nulls every bound field
 * on the activity and then drops its own references.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.library.flikerprogressbar.FlikerProgressBar;
import com.quabeza.flashman.view.widget.combine.SetItemLinear;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * This and the next three fields exist only so unbind can clear the listeners set in the
   * constructor.
   */
  private View walletView;

  private View queryOrderView;

  private View commentView;

  private View tcdlView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is missing or
    // the view has another class, so a layout change shows up at binding.
    target.backView = Utils.findRequiredViewAsType(source, R.id.my_back, "field 'backView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.guard_name_title, "field 'nameTextView'", TextView.class);
    target.txtDayEarnings = Utils.findRequiredViewAsType(source, R.id.txt_day_earnings, "field 'txtDayEarnings'", TextView.class);
    target.txtMonthEarnings = Utils.findRequiredViewAsType(source, R.id.txt_month_earnings, "field 'txtMonthEarnings'", TextView.class);
    target.setLytPass = Utils.findRequiredViewAsType(source, R.id.set_lyt_pass, "field 'setLytPass'", SetItemLinear.class);
    target.setLytFkyj = Utils.findRequiredViewAsType(source, R.id.set_lyt_fkyj, "field 'setLytFkyj'", SetItemLinear.class);
    target.setLytQlhc = Utils.findRequiredViewAsType(source, R.id.set_lyt_qlhc, "field 'setLytQlhc'", SetItemLinear.class);
    target.setLytXxts = Utils.findRequiredViewAsType(source, R.id.set_lyt_xxts, "field 'setLytXxts'", SetItemLinear.class);
    target.setLytShare = Utils.findRequiredViewAsType(source, R.id.set_lyt_share, "field 'setLytShare'", SetItemLinear.class);
    target.setLytAbout = Utils.findRequiredViewAsType(source, R.id.set_lyt_about, "field 'setLytAbout'", SetItemLinear.class);
    target.setLytJcbb = Utils.findRequiredViewAsType(source, R.id.set_lyt_jcbb, "field 'setLytJcbb'", SetItemLinear.class);
    target.flikerProgressBar = Utils.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerProgressBar'", FlikerProgressBar.class);
    // These four views are bound only for clicks, so the description names just the method and no
    // activity field receives them.
    view = Utils.findRequiredView(source, R.id.lty_set_wallet, "method 'onViewClicked'");
    walletView = view;
    // All four share onViewClicked, which tells them apart by id; the debouncing listener ignores
    // a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lty_set_query_order, "method 'onViewClicked'");
    queryOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lty_set_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_btn_tcdl, "method 'onViewClicked'");
    tcdlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's views can be released, and any later read of them
    // sees null.
    target.backView = null;
    target.nameTextView = null;
    target.txtDayEarnings = null;
    target.txtMonthEarnings = null;
    target.setLytPass = null;
    target.setLytFkyj = null;
    target.setLytQlhc = null;
    target.setLytXxts = null;
    target.setLytShare = null;
    target.setLytAbout = null;
    target.setLytJcbb = null;
    target.flikerProgressBar = null;

    // Removing the listeners drops the anonymous listeners' references back to the activity.
    walletView.setOnClickListener(null);
    walletView = null;
    queryOrderView.setOnClickListener(null);
    queryOrderView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    tcdlView.setOnClickListener(null);
    tcdlView = null;
  }
}
