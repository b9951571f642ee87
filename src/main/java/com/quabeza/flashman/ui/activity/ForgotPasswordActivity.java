/*
 * Resets a forgotten password in three steps. The user enters an 11-digit phone number and
 * requests a code by SMS or by voice call through SMSSDK, then enters the code and the new
 * password twice, and the code is sent to SMSSDK for checking. SMSSDK reports each outcome to
 * smsCallback; after a successful code check, smsCallback hands the phone and new password to
 * AccountPresenterImpl, whose answer comes back through showActionResult or showActionError. The
 * phone field is shared state: checkPhone refreshes it from the input before each request, and the
 * callback reads it later. A 60-second CountDownHelper locks both code buttons after a request and
 * unlocks them when it ends.
 */
package com.quabeza.flashman.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.quabeza.flashman.R;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.presenter.AccountPresenterImpl;
import com.quabeza.flashman.utils.CountDownHelper;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.ExtendEditView;

import org.json.JSONException;
import org.json.JSONObject;

//忘记密码：输入手机号，通过短信/语音验证码重置密码
public class ForgotPasswordActivity extends BaseActivity implements TextActionContract.TextActionView, CountDownHelper.CountDownListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_phone)
    ExtendEditView edtPhone;
    @BindView(R.id.edt_code)
    ExtendEditView edtCode;
    @BindView(R.id.password)
    ExtendEditView password;
    @BindView(R.id.re_password)
    ExtendEditView rePassword;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.yuyin_text)
    TextView yuyinText;
    @BindView(R.id.fwg_load_activity_img)
    ImageView fwgLoadActivityImg;
    /**
     * Written only by checkPhone, so smsCallback always submits the number that was validated most
     * recently, even if the input has been edited since.
     */
    private String phone;
    private CountDownHelper countDownTimer;

    @Override
    protected BasePresenter getPresenter() {
        return new AccountPresenterImpl(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("忘记密码");
        //获取验证码按钮的倒计时工具
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
    }

    @Override
    protected void initData() {
        //初始化短信验证码回调监听
        SMSSDK.registerEventHandler(smsCallback);
    }

    @Override
    protected void initListener() {
        // countDownTimer is built in initView, so this relies on initView running first. The
        // listener must be set before any start(), because CountDownHelper calls it without a null
        // check.
        countDownTimer.setListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //语音验证码
        yuyinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPhone both validates the number and stores it in phone, which the dialog's
                // getVoiceVerifyCode call reads.
                if (checkPhone()) showVoiceCodeDialog();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                //短信验证码
                if (checkPhone()) {
                    // "86" is the country code passed with every request. The SMS reply arrives
                    // later in smsCallback, but the countdown starts at once, whether or not the
                    // send succeeds.
                    SMSSDK.getVerificationCode("86", phone);
                    countDownTimer.start();
                }
                break;
            case R.id.btn_confirm:
                submitVerifyCode();
                break;
        }
    }

    //手机号须为11位
    private boolean checkPhone() {
        phone = edtPhone.getText();
        if (phone.length() != 11) {
            ToastUtils.showToast(this, "请填写正确的手机号码");
            return false;
        }
        return true;
    }

    //展示语音验证码dialog
    private void showVoiceCodeDialog() {
        new AlertDialog.Builder(this).setTitle("语音验证码")
                .setMessage("确定要获取语音验证码吗？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Here the countdown starts before the request, but either order locks both code
                // buttons for the same 60 s.
                countDownTimer.start();
                SMSSDK.getVoiceVerifyCode("86", phone);
            }
        }).show();
    }

    //短信验证码消息回调
    private EventHandler smsCallback = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // The toasts and the presenter call are posted to the UI thread, whichever thread
            // SMSSDK calls afterEvent on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Any other completed event, such as an SMS or voice code being sent, only
                        // shows the success toast.
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            //验证码验证成功后提交手机号和新密码
                            ((AccountPresenterImpl) mPresenter).forgetPassword(phone, password.getText());
                        } else {
                            //短信或语音验证码发送成功
                            ToastUtils.showToast(ForgotPasswordActivity.this, "获取验证码成功");
                        }
                    } else {
                        try {
                            // On failure, data is treated as a Throwable whose message is JSON,
                            // and its "description" is shown. A message that is not JSON raises
                            // JSONException, which falls back to the generic text.
                            showActionError(new JSONObject(((Throwable) data).getMessage()).optString("description"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showActionError("操作失败，请稍后重试");
                        }
                    }
                }
            });
        }
    };

    //检查输入后提交短信验证码
    private void submitVerifyCode() {
        // The checks run in order, and only the first failure is toasted. The code itself is only
        // checked for being non-empty here; SMSSDK decides whether it is right.
        if (!checkPhone()) return;
        if (TextUtils.isEmpty(edtCode.getText())) {
            ToastUtils.showToast(this, "验证码不能为空");
        } else if (TextUtils.isEmpty(password.getText())) {
            ToastUtils.showToast(this, "请填写密码");
        } else if (!password.getText().equals(rePassword.getText())) {
            ToastUtils.showToast(this, "请保证两次输入的密码一致");
        } else {
            SMSSDK.submitVerificationCode("86", phone, edtCode.getText());
        }
    }

    @Override
    public void showActionResult(String result) {
        //修改成功，回到登录页
        ToastUtils.showToast(this, "密码修改成功，请重新登录");
        finish();
    }

    @Override
    public void showActionError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        btnGetcode.setEnabled(false);
        btnGetcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        yuyinText.setEnabled(false);
        yuyinText.setAlpha(0.4f);
    }

    @Override
    public void onCountdownFinish() {
        btnGetcode.setEnabled(true);
        btnGetcode.setText("重新获取");
        yuyinText.setEnabled(true);
        yuyinText.setAlpha(1.0f);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from touching views after destroy. Unregistering stops
        // SMSSDK from calling back into this finished activity.
        super.onDestroy();
        countDownTimer.cancel();
        //解绑短信验证码回调监听
        SMSSDK.unregisterEventHandler(smsCallback);
    }
}
