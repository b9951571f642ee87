/*
 * Looks up each view the activity needs from the inflated layout, assigns it to the matching
 * field, and routes clicks on four of them to onViewClick; unbind reverses all of this. Each
 * lookup is required, so a missing or mistyped view fails at bind time with the quoted field
 * description. The clickable views are also kept in fields here so that unbind can clear their
 * listeners after the activity's fields are nulled. Clicks go through Butter Knife's
 * DebouncingOnClickListener, which drops a click that follows another too quickly.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class PhonePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private PhonePasswordActivity target;

  /**
   * These four references exist only so unbind can detach the listeners it attached.
   */
  private View myBackView;

  private View getCodeView;

  private View confirmView;

  private View voiceView;

  public PhonePasswordActivity_ViewBinding(PhonePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception raised when the view is absent or of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.my_back, "field 'myBack' and method 'onViewClick'");
    target.myBack = Utils.castView(view, R.id.my_back, "field 'myBack'", ImageView.class);
    myBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored
    // reference.
    target.phonePwdUerPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_pwd_uer_phone_text, "field 'phonePwdUerPhoneText'", TextView.class);
    target.phonePwdEdtCode = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_code, "field 'phonePwdEdtCode'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.phone_pwd_btn_getcode, "field 'phonePwdBtnGetcode' and method 'onViewClick'");
    target.phonePwdBtnGetcode = Utils.castView(view, R.id.phone_pwd_btn_getcode, "field 'phonePwdBtnGetcode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.phonePwdEdtPassword = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_password, "field 'phonePwdEdtPassword'", ExtendEditView.class);
    target.phonePwdEdtRePassword = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_re_password, "field 'phonePwdEdtRePassword'", ExtendEditView.class);
    view = Utils.findRequiredView(source, R.id.phone_pwd_btn_confirm, "field 'phonePwdBtnConfirm' and method 'onViewClick'");
    target.phonePwdBtnConfirm = Utils.castView(view, R.id.phone_pwd_btn_confirm, "field 'phonePwdBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_voice_text, "field 'phonePwdVoiceText' and method 'onViewClick'");
    target.phonePwdVoiceText = Utils.castView(view, R.id.phone_pwd_voice_text, "field 'phonePwdVoiceText'", TextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhonePasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBack = null;
    target.phonePwdUerPhoneText = null;
    target.phonePwdEdtCode = null;
    target.phonePwdBtnGetcode = null;
    target.phonePwdEdtPassword = null;
    target.phonePwdEdtRePassword = null;
    target.phonePwdBtnConfirm = null;
    target.phonePwdVoiceText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    myBackView.setOnClickListener(null);
    myBackView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
