/*
 * Binds LoginActivity's phone and password fields, the login button and the find-password text.
 * Clicks on those two plus the WeChat icon go to onViewClicked(View). Each clickable view is also
 * kept here so unbind can remove its listener. unbind nulls the activity's four bound fields and
 * throws on a second call.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnLoginView;

  private View findPassView;

  private View weChatView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with an exception naming the quoted field.
    target.loginEdtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'loginEdtPhone'", ExtendEditView.class);
    target.loginEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'loginEdtPassword'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    loginBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners forward the clicked view, and onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt_findpass, "field 'loginTxtFindpass' and method 'onViewClicked'");
    target.loginTxtFindpass = Utils.castView(view, R.id.login_txt_findpass, "field 'loginTxtFindpass'", TextView.class);
    findPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The WeChat icon has no activity field, so weChatView is its only reference for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_weChat_login, "method 'onViewClicked'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEdtPhone = null;
    target.loginEdtPassword = null;
    target.loginBtnLogin = null;
    target.loginTxtFindpass = null;

    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
    findPassView.setOnClickListener(null);
    findPassView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
