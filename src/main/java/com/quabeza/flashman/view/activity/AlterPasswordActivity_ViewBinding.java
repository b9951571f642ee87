/*
 * Binds AlterPasswordActivity's toolbar, title, two password fields and confirm button, and routes
 * confirm clicks to onViewClicked; unbind reverses both. The button view is kept in a field of the
 * binding so unbind can remove its click listener, which would otherwise keep the activity
 * reachable from the view.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
  private AlterPasswordActivity target;

  private View loginBtnConfirmView;

  @UiThread
  public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.login_edt_pass, "field 'edtPass'", ExtendEditView.class);
    target.edtPassConfirm = Utils.findRequiredViewAsType(source, R.id.login_edt_pass_confirm, "field 'edtPassConfirm'", ExtendEditView.class);
    // The confirm button is both a field and a click target, so it is found once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.login_btn_confirm, "field 'loginBtnConfirm' and method 'onViewClicked'");
    target.loginBtnConfirm = Utils.castView(view, R.id.login_btn_confirm, "field 'loginBtnConfirm'", Button.class);
    loginBtnConfirmView = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the re-enable it posts
    // after an accepted click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.edtPass = null;
    target.edtPassConfirm = null;
    target.loginBtnConfirm = null;

    loginBtnConfirmView.setOnClickListener(null);
    loginBtnConfirmView = null;
  }
}
