/*
 * Resets the account password with a one-time code sent to the phone number stored in
 * UserInfoBean. initData reads that number and registers smsCallback with SMSSDK. A click on
 * get-code or voice sets type and goes through sendVerifyCode, and the 60-second countdown greys
 * out both send controls. Confirm submits only the code. smsCallback then checks the two password
 * fields and calls the presenter's forgetPassword on the UI thread. When the presenter reports
 * success, showActionResult returns to the login screen, and onDestroy unregisters the handler and
 * cancels the timer.
 */
package com.quabeza.flashman.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.presenter.AccountPresenterImpl;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.CountDownHelper;
import com.quabeza.flashman.utils.InputUtils;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.ExtendEditView;

import org.json.JSONException;
import org.json.JSONObject;

//通过验证码重置密码
public class PhonePasswordActivity extends BaseActivity implements TextActionContract.TextActionView, CountDownHelper.CountDownListener {


    @BindView(R.id.my_back)
    ImageView myBack;
    @BindView(R.id.phone_pwd_uer_phone_text)
    TextView phonePwdUerPhoneText;
    @BindView(R.id.phone_pwd_edt_code)
    ExtendEditView phonePwdEdtCode;
    @BindView(R.id.phone_pwd_btn_getcode)
    Button phonePwdBtnGetcode;
    @BindView(R.id.phone_pwd_edt_password)
    ExtendEditView phonePwdEdtPassword;
    @BindView(R.id.phone_pwd_edt_re_password)
    ExtendEditView phonePwdEdtRePassword;
    @BindView(R.id.phone_pwd_btn_confirm)
    Button phonePwdBtnConfirm;
    @BindView(R.id.phone_pwd_voice_text)
    TextView phonePwdVoiceText;
    /**
     * Read once in initData; if it is empty, no code can be sent or submitted.
     */
    private String phone;
    /**
     * initListener dereferences this, so initView must have created it by then; onDestroy cancels
     * it.
     */
    private CountDownHelper countDownTimer;
    /**
     * 1 sends an SMS code; any other value, including the initial 0, makes sendVerifyCode open the
     * voice dialog.
     */
    private int type;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.phone_pass;
    }

    @Override
    protected void initView() {
        //设置密码验证码操作时需要的倒计时工具
        countDownTimer = new CountDownHelper(60 * 1000, 1000);
    }

    @Override
    protected void initData() {
        //初始化需要修改密码的手机号，用于展示和获取验证码
        phone = UserInfoBean.getInstance().getGuardPhone();
        phonePwdUerPhoneText.setText(phone);
        //初始化短信验证码回调监听
        SMSSDK.registerEventHandler(smsCallback);
    }

    @Override
    protected void initListener() {
        //用于获取验证码按钮的倒计时监听
        countDownTimer.setListener(this);
    }

    /**
     * checkAndSubmitPassword casts mPresenter to AccountPresenterImpl, so the presenter built here
     * must keep that type.
     */
    protected AccountPresenterImpl createPresenter() {
        return new AccountPresenterImpl(this);
    }

    @OnClick({R.id.my_back, R.id.phone_pwd_btn_getcode, R.id.phone_pwd_btn_confirm, R.id.phone_pwd_voice_text})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.phone_pwd_btn_getcode:
                //短信验证码
                type = 1;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请填写手机号码");
                    return;
                }
                sendVerifyCode();
                break;
            case R.id.phone_pwd_btn_confirm:
                //提交验证码
                submitVerifyCode();
                break;
            case R.id.phone_pwd_voice_text:
                //语音验证码
                type = 2;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请填写手机号码");
                    return;
                }
                sendVerifyCode();
                break;
        }
    }

    //发送验证码
    public void sendVerifyCode() {
        if (type == 1) sendSmsCode();
        else showVoiceCodeDialog();
    }

    //发送短信验证码
    private void sendSmsCode() {
        // The countdown starts as soon as the request is made, before SMSSDK reports the outcome;
        // a failed send only shows a toast from smsCallback.
        SMSSDK.getVerificationCode("86", phone);
        //开启倒计时，60s后可重新获取
        countDownTimer.start();
    }

    //展示语音验证码dialog
    private void showVoiceCodeDialog() {
        new AlertDialog.Builder(this).setTitle("语音验证码")
                .setMessage("确定要获取语音验证码吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For voice codes the countdown starts only on confirm; cancel just closes the
                // dialog and leaves both controls enabled.
                countDownTimer.start();
                SMSSDK.getVoiceVerifyCode("86", phone);
            }
        }).show();
    }

    //短信验证码消息回调
    private EventHandler smsCallback = new EventHandler() {
        @Override
        public void afterEvent(int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Only a successful code submission goes on to the password check and the
                        // reset request; a success for either send event just shows a toast.
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            //验证码提交验证成功后
                            submitNewPassword();
                        } else if (event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {
                            //语音验证码发送成功
                            showCodeSentToast();
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            //短信验证码发送成功
                            showCodeSentToast();
                        }

                    } else {
                        ((Throwable) data).printStackTrace();
                        JSONObject obj;
                        try {
                            obj = new JSONObject(((Throwable) data).getMessage());
                            String des = obj.optString("description");
                            showActionError(des);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showActionError("操作失败，请重试");
                        }
                    }
                }
            });
        }
    };

    //验证码成功发送后的提示
    public void showCodeSentToast() {
        ToastUtils.showToast(ImApplication.getAppContext(), "获取验证码成功");
    }

    //提交短信验证码
    public void submitVerifyCode() {
        // Checks only the phone and the trimmed code. The password fields are checked later, in
        // smsCallback, after SMSSDK accepts the code.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phonePwdEdtCode.getText().trim())) {
            ToastUtils.showAppToast(this, "手机号或验证码为空");
        } else {
            SMSSDK.submitVerificationCode("86", phone, phonePwdEdtCode.getText().trim());
        }
    }

    //提交新密码
    @SuppressLint("WrongConstant")
    public void submitNewPassword() {
        //验证新密码逻辑
        checkAndSubmitPassword();
    }

    //逻辑验证密码是否非空、两次是否一致
    private void checkAndSubmitPassword() {
        // Both fields are trimmed before the empty and equality checks, and the trimmed value is
        // what gets sent; for example, " abc" and "abc " count as the same.
        if (TextUtils.isEmpty(phonePwdEdtPassword.getText().trim()) || TextUtils.isEmpty(phonePwdEdtRePassword.getText().trim())) {
            ToastUtils.showToast(this, "请填写密码");
        } else {
            if (!phonePwdEdtPassword.getText().trim().equals(phonePwdEdtRePassword.getText().trim())) {
                ToastUtils.showToast(this, "请保证两次输入的密码一致");
            } else {
                //提交手机号和新密码
                ((AccountPresenterImpl) mPresenter).forgetPassword(phone, phonePwdEdtPassword.getText().trim());
            }
        }
    }

    @Override
    public void showActionResult(String result) {
        // Opens login, hides the keyboard through the re-password field, then finishes every
        // stacked activity except LoginActivity, including this one.
        startActivity(new Intent(this, LoginActivity.class));
        InputUtils.hideKeyboard(this, phonePwdEdtRePassword);
        ActivityStack.finishAllExcept(LoginActivity.class);
    }

    @Override
    public void showActionError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        phonePwdBtnGetcode.setEnabled(false);
        phonePwdBtnGetcode.setAlpha(0.4f);
        // Integer division drops the partial second: 59 400 ms shows 59.
        phonePwdBtnGetcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        phonePwdVoiceText.setEnabled(false);
        phonePwdVoiceText.setAlpha(0.4f);
    }

    @Override
    public void onCountdownFinish() {
        // Restores both send controls and relabels the button for another request.
        phonePwdBtnGetcode.setEnabled(true);
        phonePwdBtnGetcode.setAlpha(1.0f);
        phonePwdBtnGetcode.setText("重新获取");
        phonePwdVoiceText.setEnabled(true);
        phonePwdVoiceText.setAlpha(1.0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching views that are being torn down.
        countDownTimer.cancel();
        //解绑短信验证码回调监听
        SMSSDK.unregisterEventHandler(smsCallback);
    }
}
