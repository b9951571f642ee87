/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, casts it into the matching field, and attaches click
 * listeners that call onViewClicked; unbind reverses all of this. The two clickable views are kept
 * in fields so their listeners can be removed later.
 */
package com.quabeza.flashman.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.widget.layout.ExtendEditView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnLoginView;

  private View loginTxtFindpassView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginEdtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'loginEdtPhone'", ExtendEditView.class);
    target.loginEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'loginEdtPassword'", ExtendEditView.class);
    // The login button is both a bound field and a click source, so it is found once as a plain
    // view and then cast. The find-password text is only a click source and gets no field.
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    loginBtnLoginView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginBackView = Utils.findRequiredViewAsType(source, R.id.login_scroll, "field 'loginBackView'", ScrollView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_image, "field 'logoImage'", ImageView.class);
    target.copyTextView = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'copyTextView'", TextView.class);
    target.loadActivityImage = Utils.findRequiredViewAsType(source, R.id.load_activity_img, "field 'loadActivityImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_txt_findpass, "method 'onViewClicked'");
    loginTxtFindpassView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. The fields and
    // listeners are then nulled so the views no longer point back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEdtPhone = null;
    target.loginEdtPassword = null;
    target.loginBtnLogin = null;
    target.loginBackView = null;
    target.logoImage = null;
    target.copyTextView = null;
    target.loadActivityImage = null;

    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
    loginTxtFindpassView.setOnClickListener(null);
    loginTxtFindpassView = null;
  }
}
