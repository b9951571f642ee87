/*
 * Binds ForgotPasswordActivity's views from an inflated view tree and routes clicks on both
 * buttons to its onViewClicked(View). The constructor finds each required id in source, casts it
 * and stores it in the activity's field. It also keeps the two buttons here so unbind can detach
 * their listeners. unbind reverses all of this and may run only once.
 */
package com.quabeza.flashman.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ForgotPasswordActivity target;

  private View btnGetcodeView;
  private View btnConfirmView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type, so the layout must contain every id used here.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ExtendEditView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets one onViewClicked method serve both buttons. The
        // debouncing listener drops a repeat click that arrives before the first is handled.
        target.onViewClicked(v);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ExtendEditView.class);
    target.rePassword = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'rePassword'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yuyinText = Utils.findRequiredViewAsType(source, R.id.yuyin_text, "field 'yuyinText'", TextView.class);
    target.fwgLoadActivityImg = Utils.findRequiredViewAsType(source, R.id.fwg_load_activity_img, "field 'fwgLoadActivityImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.btnGetcode = null;
    target.password = null;
    target.rePassword = null;
    target.btnConfirm = null;
    target.yuyinText = null;
    target.fwgLoadActivityImg = null;

    // Detaching the listeners ends the views' hold on the activity through the anonymous handlers,
    // which capture target.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
