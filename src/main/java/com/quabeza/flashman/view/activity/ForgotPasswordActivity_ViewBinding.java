/*
 * Binds each view field of ForgotPasswordActivity to its layout view by id, and clears them all on
 * unbind. The constructors fill the fields on the UI thread, and unbind is allowed only once,
 * because it nulls the target it works on.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.widget.layout.ExtendEditView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The one-argument form searches the activity's decor view, so each id is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'edtPhone'", ExtendEditView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.login_edt_code, "field 'edtCode'", ExtendEditView.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.login_btn_getcode, "field 'btnGetCode'", Button.class);
    target.loginBtnConfirm = Utils.findRequiredViewAsType(source, R.id.login_btn_confirm, "field 'loginBtnConfirm'", Button.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'password'", ExtendEditView.class);
    target.rePassword = Utils.findRequiredViewAsType(source, R.id.edt_re_password, "field 'rePassword'", ExtendEditView.class);
    target.yuyin_text = Utils.findRequiredViewAsType(source, R.id.yuyin_text, "field 'yuyin_text'", TextView.class);
    target.loadActivityImage = Utils.findRequiredViewAsType(source, R.id.fwg_load_activity_img, "field 'loadActivityImage'", ImageView.class);
    target.loginBackView = Utils.findRequiredViewAsType(source, R.id.fwg_scroll, "field 'loginBackView'", ScrollView.class);
    target.copyTextView = Utils.findRequiredViewAsType(source, R.id.fwg_copy_text, "field 'copyTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views.
    target.edtPhone = null;
    target.edtCode = null;
    target.btnGetCode = null;
    target.loginBtnConfirm = null;
    target.password = null;
    target.rePassword = null;
    target.yuyin_text = null;
    target.loadActivityImage = null;
    target.loginBackView = null;
    target.copyTextView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
