/*
 * Binds ChangePasswordPhoneFragment's phone text, new password, code and repeated password fields,
 * plus the get-code button and voice text. Clicks on four views go to onViewClicked(View):
 * get-code, voice text, confirm and the scroll area. The fragment tells the four apart by the view
 * passed in. unbind nulls the six fields, then clears the four listeners.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.view.ExtendEditView;

public class ChangePasswordPhoneFragment_ViewBinding implements Unbinder {
  private ChangePasswordPhoneFragment target;

  private View getcodeView;

  private View confirmView;

  private View voiceView;

  /**
   * Holds the scroll container only so unbind can remove its listener.
   */
  private View scrollView;

  @UiThread
  public ChangePasswordPhoneFragment_ViewBinding(final ChangePasswordPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.phone_pwd_uer_phone_text, "field 'txtPhone'", TextView.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_password, "field 'edtNewPassword'", ExtendEditView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_code, "field 'edtCode'", ExtendEditView.class);
    // The get-code button is bound both as the field btnGetcode and as a click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.phone_pwd_btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.phone_pwd_btn_getcode, "field 'btnGetcode'", Button.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtNewPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.phone_pwd_edt_re_password, "field 'edtNewPasswordAffirm'", ExtendEditView.class);
    // The voice text is handled the same way and kept in yuyin_text.
    view = Utils.findRequiredView(source, R.id.phone_pwd_voice_text, "field 'yuyin_text' and method 'onViewClicked'");
    target.yuyin_text = Utils.castView(view, R.id.phone_pwd_voice_text, "field 'yuyin_text'", TextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click on the scroll container is routed to the same method as the buttons; the fragment
    // receives the container view as p0.
    view = Utils.findRequiredView(source, R.id.phone_pwd_scroll, "method 'onViewClicked'");
    scrollView = view;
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
    ChangePasswordPhoneFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.edtNewPassword = null;
    target.edtCode = null;
    target.btnGetcode = null;
    target.edtNewPasswordAffirm = null;
    target.yuyin_text = null;

    // Listeners are removed in the order get-code, voice, confirm, scroll. Each view field is
    // nulled right after, so the binding holds no views afterwards.
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    scrollView.setOnClickListener(null);
    scrollView = null;
  }
}
