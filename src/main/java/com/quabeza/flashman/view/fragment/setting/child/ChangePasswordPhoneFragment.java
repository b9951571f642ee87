/*
 * Lets the user reset their password by confirming a code sent to the phone number saved from the
 * last login, then sending the new password to the presenter. A text code or a voice code is
 * requested through SMSSDK, and the typed code is submitted the same way. Each request replaces
 * all SMSSDK event handlers with one that acts only when CodeOperation matches its own request
 * type. Results come back off the main thread and are posted through handler. The resend countdown
 * lives in GlobalContants, so a countdown in progress is picked up again when the screen is
 * reopened.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.setting.child.ChangePasswordContract;
import com.quabeza.flashman.mvp.presenter.setting.child.ChangePasswordPresenter;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.view.base.BaseMvpFragment;
import com.quabeza.flashman.view.ExtendEditView;

/**
 * 手机找回密码
 */
public class ChangePasswordPhoneFragment extends BaseMvpFragment<ChangePasswordPresenter> implements ChangePasswordContract.View {

    /**
     * Last result code from SMSSDK, copied from the callback's thread so the posted main-thread
     * Runnable can compare it with SMSSDK.RESULT_COMPLETE.
     */
    private static int Result = 1;
    // 当前短信请求类型：1 短信验证码，2 语音验证码，3 提交验证码
    private static int CodeOperation = 1;
    @BindView(R.id.phone_pwd_uer_phone_text)
    TextView txtPhone;//出现手机号码
    @BindView(R.id.phone_pwd_edt_password)
    ExtendEditView edtNewPassword;//输入新密码
    @BindView(R.id.phone_pwd_edt_code)
    ExtendEditView edtCode;//输入验证码
    @BindView(R.id.phone_pwd_btn_getcode)
    Button btnGetcode;//获取验证码
    @BindView(R.id.phone_pwd_edt_re_password)
    ExtendEditView edtNewPasswordAffirm;//确认新密码
    @BindView(R.id.phone_pwd_voice_text)
    TextView yuyin_text;//语音提示
    /**
     * Created in initView, so it posts to the looper of the thread that runs initView; every
     * SMSSDK result is handed to the UI through it.
     */
    private Handler handler = null;
    /**
     * Read once in initView from the "lastPhone" preference, defaulting to an empty string, and
     * used as the target of every request.
     */
    private String phone;//手机号码

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_change_phone;
    }

    @Override
    public ChangePasswordPresenter onCreatePresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must exist before any SMSSDK callback can arrive, because all three callbacks post
        // through it.
        handler = new Handler();

        phone = (String) SPUtils.get(mActivity, "lastPhone", "");
        if (!TextUtils.isEmpty(phone)) {
            txtPhone.setText(phone);
        }
        // onDestroy nulls the timer, so reopening the screen builds a new one from whatever
        // countTime is left.
        if (GlobalContants.timer == null) {
            GlobalContants.timer = getTimer();
        }
        // 60000 marks "no countdown running". For example, leaving with 30000 ms left and coming
        // back builds a 30000 ms timer here and restarts it, so the button stays locked.
        if (GlobalContants.countTime != 60000) {
            GlobalContants.timer.start();
        }
        // Both loading dialogs are stored in GlobalContants, so the click handlers, onFail and
        // onSucceedForgetPwd can show or dismiss them later.
        GlobalContants.buildBeanResPwdPhone = DialogUIUtils.showLoading(mActivity, "提交中...", true, false, false, false);
        GlobalContants.buildBeanCheckGuard = DialogUIUtils.showLoading(mActivity, "发送中...", true, false, false, false);
        yuyin_text.setText(Html.fromHtml("<font color='#000000'>收不到验证码？点击</font><font color='#007AFF'>获取语音验证码</font>"));
    }

    @Override
    public void onSucceedChangePassword(RequestErrorStrEntity entity) {

    }

    /**
     * Builds a one-second-step countdown that starts from the current GlobalContants.countTime,
     * not from a fixed 60 s.
     */
    private CountDownTimer getTimer() {
        return new CountDownTimer(GlobalContants.countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Saves the time left so initView can resume it. For example, 42500 ms left gives
                // 42 on the button through integer division.
                GlobalContants.countTime = (int) millisUntilFinished;
                // The timer outlives the fragment, so views are touched only while the fragment is
                // attached.
                if (isAdded()) {
                    btnGetcode.setClickable(false);
                    btnGetcode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow_half));
                    btnGetcode.setText("重新获取(" + GlobalContants.countTime / 1000 + ")");
                    yuyin_text.setAlpha(0.5f);
                    yuyin_text.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                // Resetting to 60000 clears the "running" mark that initView checks.
                GlobalContants.countTime = 60000;
                if (isAdded()) {
                    btnGetcode.setText("发送验证码");
                    btnGetcode.setClickable(true);
                    btnGetcode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow));
                    yuyin_text.setAlpha(1);
                    yuyin_text.setClickable(true);
                }
            }
        };

    }

    @OnClick({R.id.phone_pwd_btn_getcode, R.id.phone_pwd_btn_confirm, R.id.phone_pwd_voice_text, R.id.phone_pwd_scroll})
    public void onViewClicked(View view) {
        // Called on every click, so tapping the scroll area or a button closes the input focus of
        // all three fields.
        clearFocus();
        switch (view.getId()) {
            case R.id.phone_pwd_btn_getcode:
                // isRequest blocks a second request until the current callback, onFail or
                // onSucceedForgetPwd clears it.
                if (!isRequest) {
                    isRequest = true;
                    // A new timer from the current countTime, which onFinish has reset to 60000,
                    // but it is only started once the send succeeds.
                    GlobalContants.timer = getTimer();
                    GlobalContants.buildBeanCheckGuard.show();
                    // Only one handler is registered at a time, so results from earlier
                    // registrations are no longer delivered here.
                    SMSSDK.unregisterAllEventHandler();
                    SMSSDK.registerEventHandler(new EventHandler() {
                        public void afterEvent(int event, int result, Object data) {
                            if (CodeOperation == 1) {
                                Result = result;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                                        isRequest = false;
                                        if (Result == SMSSDK.RESULT_COMPLETE) {
                                            T.showShort("发送成功");
                                            GlobalContants.timer.start();
                                        } else {
                                            T.showShort("发送失败");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Set after registering but before the request, so the new handler accepts the
                    // events this call produces.
                    CodeOperation = 1;
                    SMSSDK.getVerificationCode("86", phone);
                }
                break;
            case R.id.phone_pwd_btn_confirm:
                // Validation runs first, so invalid input never sets isRequest or shows the
                // dialog.
                if (isInspect() && !isRequest) {
                    isRequest = true;
                    GlobalContants.buildBeanResPwdPhone.show();
                    SMSSDK.unregisterAllEventHandler();
                    SMSSDK.registerEventHandler(new EventHandler() {
                        public void afterEvent(int event, int result, Object data) {
                            // Only code-submit results are handled here. On success the password
                            // change goes to the presenter, and its outcome comes back through
                            // onSucceedForgetPwd or onFail, which close the dialog.
                            if (CodeOperation == 3) {
                                Result = result;
                                // The callback starts a new thread, and that thread posts to the
                                // main-thread handler, so the UI work still runs on the looper
                                // bound in initView.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Result == SMSSDK.RESULT_COMPLETE) {
                                                    mPresenter.ForgetPwd(phone, edtNewPassword.getText());
                                                } else {
                                                    T.showShort("验证码错误");
                                                    isRequest = false;
                                                    DialogUIUtils.dismiss(GlobalContants.buildBeanResPwdPhone);
                                                }
                                            }
                                        });
                                    }
                                }.start();

                            }
                        }
                    });
                    CodeOperation = 3;
                    SMSSDK.submitVerificationCode("86", phone, edtCode.getText());
                }
                break;
            case R.id.phone_pwd_voice_text:
                // The voice request is sent from onNegative; onPositive does nothing.
                DialogUIUtils.showAlert(mActivity, "语音验证码", "确定要获取语音验证码吗？", null, null, "取消", "确认", false, false, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        if (!isRequest) {
                            isRequest = true;
                            GlobalContants.timer = getTimer();
                            GlobalContants.buildBeanCheckGuard.show();
                            SMSSDK.unregisterAllEventHandler();
                            SMSSDK.registerEventHandler(new EventHandler() {
                                public void afterEvent(int event, int result, Object data) {
                                    if (CodeOperation == 2) {
                                        Result = result;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                                                isRequest = false;
                                                if (Result == SMSSDK.RESULT_COMPLETE) {
                                                    T.showShort("发送成功");
                                                    GlobalContants.timer.start();
                                                } else {
                                                    T.showShort("发送失败");
                                                }
                                            }
                                        });
                                        // This dismiss runs directly on the SDK callback's thread,
                                        // in addition to the one in the posted Runnable.
                                        DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                                    }
                                }
                            });
                            CodeOperation = 2;
                            SMSSDK.getVoiceVerifyCode("86", phone);
                        }

                    }
                }).show();
                break;
            case R.id.phone_pwd_scroll:
                clearFocus();
                break;
        }
    }


    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        isRequest = false;
        DialogUIUtils.dismiss(GlobalContants.buildBeanResPwdPhone);
    }

    @Override
    public void onSucceedForgetPwd(RequestErrorStrEntity entity) {
        isRequest = false;
        DialogUIUtils.dismiss(GlobalContants.buildBeanResPwdPhone);
        LoginEntity.getInstance().resetValues();
        SPUtils.remove(mActivity, "token");
        DialogUIUtils.showAlert(mActivity, "修改成功", "密码修改成功, 请重新登录", null, null, "确认", "", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                // A zero-duration transition and finishing the host activity leave LoginActivity
                // as the next screen.
                startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.overridePendingTransition(0, 0);
                mActivity.finish();
            }

            @Override
            public void onNegative() {

            }
        }).show();

    }

    /**
     * Checks in a fixed order and shows only the first problem found: a password shorter than 6
     * characters (for example "abc12", length 5), then an empty code, then a mismatch between the
     * password and its confirmation.
     */
    private boolean isInspect() {
        boolean isCan = false;
        if (edtNewPassword.getText().length() < 6) {
            T.showShort("密码不能小于6位");
        } else if (TextUtils.isEmpty(edtCode.getText())) {
            T.showShort(mActivity, "请输入短信验证码");
        } else if (!edtNewPassword.getText().equals(edtNewPasswordAffirm.getText())) {
            T.showShort(mActivity, "两次输入不一致");
        } else {
            isCan = true;
        }
        return isCan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forces the next initView to build a timer from the remaining countTime.
        GlobalContants.timer = null;
        // Stops any pending SMSSDK result from reaching this fragment after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }

    public void clearFocus() {
        edtNewPassword.getEdtEdit().clearFocus();
        edtNewPasswordAffirm.getEdtEdit().clearFocus();
        edtCode.getEdtEdit().clearFocus();
    }
}
