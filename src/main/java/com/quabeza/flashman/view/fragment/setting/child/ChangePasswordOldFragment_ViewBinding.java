/*
 * Binds ChangePasswordOldFragment's old, new and repeated password fields, and sends clicks on the
 * confirm and forget buttons to one method, onViewClicked(View). Both buttons pass the clicked
 * view, so the fragment tells them apart by it. Both button views are held here so unbind can
 * clear their listeners after nulling the fields.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class ChangePasswordOldFragment_ViewBinding implements Unbinder {
  private ChangePasswordOldFragment target;

  private View confirmBtnView;

  private View forgetBtnView;

  @UiThread
  public ChangePasswordOldFragment_ViewBinding(final ChangePasswordOldFragment target, View source) {
    this.target = target;

    View view;
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_old_pwd, "field 'edtOldPassword'", ExtendEditView.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_password, "field 'edtNewPassword'", ExtendEditView.class);
    target.edtNewPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_re_password, "field 'edtNewPasswordAffirm'", ExtendEditView.class);
    // The same local view is reused for each button, so each one is saved in its own field before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.old_pwd_confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, here old_pwd_confirm_btn.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_pwd_forget_btn, "method 'onViewClicked'");
    forgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordOldFragment target = this.target;
    // A second unbind throws instead of clearing listeners on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.edtNewPasswordAffirm = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    forgetBtnView.setOnClickListener(null);
    forgetBtnView = null;
  }
}
