/*
 * Connects OldPasswordActivity's fields to views found under a given root view and routes
 * back-button and confirm-button clicks to its onClick, then undoes all of it in unbind. The two
 * clickable views are kept in fields so unbind can detach their listeners later.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class OldPasswordActivity_ViewBinding implements Unbinder {
  private OldPasswordActivity target;

  private View myBackView;

  private View confirmBtnView;

  public OldPasswordActivity_ViewBinding(final OldPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message;
    // castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.my_back, "field 'myBack' and method 'onClick'");
    target.myBack = Utils.castView(view, R.id.my_back, "field 'myBack'", ImageView.class);
    myBackView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oldPwdEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_old_pwd, "field 'oldPwdEdtOldPwd'", ExtendEditView.class);
    target.oldPwdEdtPassword = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_password, "field 'oldPwdEdtPassword'", ExtendEditView.class);
    target.oldPwdEdtRePassword = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt_re_password, "field 'oldPwdEdtRePassword'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.old_pwd_confirm_btn, "field 'oldPwdConfirmBtn' and method 'onClick'");
    target.oldPwdConfirmBtn = Utils.castView(view, R.id.old_pwd_confirm_btn, "field 'oldPwdConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OldPasswordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was set to
    // null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBack = null;
    target.oldPwdEdtOldPwd = null;
    target.oldPwdEdtPassword = null;
    target.oldPwdEdtRePassword = null;
    target.oldPwdConfirmBtn = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from firing
    // or keeping it reachable after unbind.
    myBackView.setOnClickListener(null);
    myBackView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
