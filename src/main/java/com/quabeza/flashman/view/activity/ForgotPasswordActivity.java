/*
 * Runs a password-reset screen: the user enters a phone number, requests a verification code by
 * SMS or voice, then enters the code and a new password twice and confirms. A get-code tap
 * validates the number and calls the presenter's SelectGuard. Its success callback,
 * onSucceedSelectGuard, registers one SMSSDK event handler and asks the SDK for the code, using
 * CodeType to choose SMS or voice. Confirm validates every field and submits the code to SMSSDK;
 * only a complete result calls ForgetPwd, and success returns to LoginActivity. The static
 * CodeOperation decides which registered handler reacts to an event. The resend countdown is kept
 * in GlobalContants.timer and countTime, where 60000 means no countdown, so a new instance resumes
 * the remaining time.
 */
package com.quabeza.flashman.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.RegexUtil;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.mvp.contract.login.SignInContract;
import com.quabeza.flashman.mvp.presenter.login.SignInPresenter;
import com.quabeza.flashman.util.DisplayUtils;
import com.quabeza.flashman.view.base.BaseActivity;
import com.quabeza.flashman.view.widget.layout.ExtendEditView;

import java.util.ArrayList;
import java.util.List;

public class ForgotPasswordActivity extends BaseActivity<SignInPresenter> implements SignInContract.View {

    /**
     * Passed to isInspect to ask for the full check of the code and both passwords; any other
     * value checks only the phone number.
     */
    private static final int ISINSPECT_CODE = 901;
    @BindView(R.id.login_edt_phone)
    ExtendEditView edtPhone;
    @BindView(R.id.login_edt_code)
    ExtendEditView edtCode;
    @BindView(R.id.login_btn_getcode)
    Button btnGetCode;
    @BindView(R.id.login_btn_confirm)
    Button loginBtnConfirm;
    @BindView(R.id.edt_password)
    ExtendEditView password;
    @BindView(R.id.edt_re_password)
    ExtendEditView rePassword;
    @BindView(R.id.yuyin_text)
    TextView yuyin_text;
    /**
     * HTML for the voice-code prompt, with black text followed by blue text, rendered through
     * Html.fromHtml in initView.
     */
    String textSource;
    @BindView(R.id.fwg_load_activity_img)
    ImageView loadActivityImage;
    @BindView(R.id.fwg_scroll)
    ScrollView loginBackView;
    @BindView(R.id.fwg_copy_text)
    TextView copyTextView;
    @BindView(R.id.activity_main_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Latest SMSSDK result, written inside the event callbacks and read back in the Runnables they
     * post to the main thread.
     */
    private static int Result=1;
    /**
     * Holds 1 for an SMS request, 2 for a voice request and 3 for a code submission. Each
     * registered handler acts only when this matches its own value, so it is assigned just before
     * the matching SDK call.
     */
    private static int CodeOperation=1;
    /**
     * Set by the get-code button or the voice dialog before SelectGuard, and read later in
     * onSucceedSelectGuard.
     */
    private static int CodeType=1;//1表示短信，2表示语音
    /**
     * Created on the main thread in initView; SDK callbacks post all their view and presenter work
     * through it.
     */
    private Handler handler=null;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_login_forgot_password;
    }

    @Override
    public SignInPresenter onCreatePresenter() {
        return new SignInPresenter(this);
    }

    @Override
    protected void initView() {
        // 修改字体样式
        loginBtnConfirm.getPaint().setFakeBoldText(true);
        textSource = "<font color='#000000'>收不到验证码？点击</font><font color='#007AFF'>获取语音验证码</font>";
        yuyin_text.setText(Html.fromHtml(textSource));
        handler=new Handler();
        initToolbar();

        // A timer left in GlobalContants is reused; otherwise one is built from the remaining
        // countTime.
        if(GlobalContants.timer==null)
        {
            GlobalContants.timer=getTimer();
        }

        // Any value other than 60000 means a countdown was cut short, so it resumes. For example,
        // 42000 left restarts a 42-second countdown, and the label stays in step through
        // setBtnGetCodeStyle below.
        if(GlobalContants.countTime!=60000)
        {
            GlobalContants.timer.start();
        }
        loadActivityImage.setImageResource(R.drawable.activity_img_white);
        loadActivityImage.setVisibility(View.VISIBLE);

        // The frame animation is started once and the image is then hidden; the confirm path makes
        // it visible again as a busy marker while the button text is blank.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadActivityImage.getDrawable();
        animationDrawable.start();
        loadActivityImage.setVisibility(View.GONE);

        // The loading dialog is kept in GlobalContants; the get-code paths call show() on it, and
        // the result and failure paths dismiss it.
        GlobalContants.buildBeanCheckGuard = DialogUIUtils.showLoading(this, "发送中...", true, false, false, false);

        loginBackView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                loginBackView.getWindowVisibleDisplayFrame(r);
                int screenHeight = loginBackView.getRootView().getHeight();
                // Keyboard height is the root height minus the bottom of the visible frame. For
                // example, a root of 1920 and a bottom of 1100 give 820, which is above 288 (15%),
                // so the copy text is hidden.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 软键盘高度超过屏幕高度的15%时视为键盘弹出
                    copyTextView.setVisibility(View.GONE);
                } else {
                    copyTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        //显示渐隐按钮
        setBtnGetCodeStyle();

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInspect = isInspect(0);
                if (!isInspect) return;
                // isRequest blocks repeat taps until onFail, onSucceedSelectGuard or an SDK result
                // clears it.
                if (isRequest) return;
                isRequest = true;
                CodeType=1;
                // A fresh countdown from the current countTime; it is started only after the SDK
                // reports a successful send.
                GlobalContants.timer=getTimer();
                GlobalContants.buildBeanCheckGuard.show();
                // The SDK send does not happen here; it waits for the presenter to call
                // onSucceedSelectGuard.
                mPresenter.SelectGuard(edtPhone.getText());
            }
        });

        loginBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInspect = isInspect(ISINSPECT_CODE);
                if (!isInspect) return;
                if (isRequest) return;
                isRequest = true;
                loadActivityImage.setVisibility(View.VISIBLE);
                loginBtnConfirm.setText("");
                // Removes any get-code handler so that only the submission handler below reacts.
                SMSSDK.unregisterAllEventHandler();
                SMSSDK.registerEventHandler(new EventHandler() {
                    public void afterEvent(int event, final int result, Object data) {
                    if(CodeOperation==3)
                    {
                        Result=result;
                        new Thread(){
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a complete result goes on to reset the password.
                                        // Any other result restores the button and clears
                                        // isRequest so the user can try again.
                                        if(Result==SMSSDK.RESULT_COMPLETE){
                                            mPresenter.ForgetPwd(edtPhone.getText(),password.getText());
                                        }else
                                        {
                                            T.showShort("验证码错误");
                                            isRequest = false;
                                            loadActivityImage.setVisibility(View.GONE);
                                            loginBtnConfirm.setText("确认");
                                        }
                                    }
                                });
                            }
                        }.start();

                    }
                    }
                });
                // Must be set before submitting, or the handler just registered would ignore the
                // event.
                CodeOperation=3;
                // Submits the phone and the typed code with country code 86; the verdict arrives
                // in afterEvent above.
                SMSSDK.submitVerificationCode("86",edtPhone.getText(),edtCode.getText());

            }
        });
        yuyin_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogs();
            }
        });


    }

    private TimeCount getTimer()
    {
        // Counts down from countTime and ticks every second, so 60000 gives a full 60 seconds.
        return new TimeCount(GlobalContants.countTime, 1000);
    }

    @Override
    public void onSucceed(TokenEntity tokenEntity) {

    }

    @Override
    public void onGetInfo(LoginEntity loginEntity) {

    }

    /**
     * Any failed presenter request resets the loading dialog, the busy flag and the confirm button
     * before the base handling runs.
     */
    @Override
    public void onFail(String err) {
        DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
        isRequest = false;
        loadActivityImage.setVisibility(View.GONE);
        loginBtnConfirm.setText("确认");
        super.onFail(err);
    }

    @Override
    public void onSucceedSelectGuard(RequestErrorStrEntity entity) {
        DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
        isRequest = false;

        // Clears earlier handlers so that only the one matching the current CodeType is live.
        SMSSDK.unregisterAllEventHandler();
        if(CodeType==1)
        {
            SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, final int result, Object data) {
                if(CodeOperation==1)
                {
                    Result=result;
                    handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                        isRequest = false;
                        if(Result==SMSSDK.RESULT_COMPLETE){
                            T.showShort("发送成功");
                            // The countdown starts only after the SDK confirms the code was sent,
                            // so a failed send leaves the button usable.
                            GlobalContants.timer.start();
                        }else
                        {
                            T.showShort("发送失败");
                        }
                    }
                });
                }
            }
            });
            // Set before the request so the handler above accepts its event.
            CodeOperation=1;
            SMSSDK.getVerificationCode("86", edtPhone.getText());
        }else
        {
            SMSSDK.registerEventHandler(new EventHandler()
            {
                public void afterEvent(int event, final int result, Object data)
                {
                    if(CodeOperation==2)
                    {
                        Result=result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                                isRequest = false;
                                if(Result==SMSSDK.RESULT_COMPLETE){
                                    T.showShort("发送成功");
                                GlobalContants.timer.start();
                            }else
                            {
                                T.showShort("发送失败");
                            }
                        }
                    });
                    DialogUIUtils.dismiss(GlobalContants.buildBeanCheckGuard);
                }
                }
            });
            // Same ordering as the SMS branch, with value 2 for the voice request.
            CodeOperation=2;
            SMSSDK.getVoiceVerifyCode("86", edtPhone.getText());
        }
    }

    @Override
    public void onSucceedForgetPwd(RequestErrorStrEntity entity) {
        T.showShort("密码修改成功，请重新登录");
        loadActivityImage.setVisibility(View.GONE);
        loginBtnConfirm.setText("确认");
        isRequest = false;
        // Waits 1000 ms, then opens LoginActivity and finishes this screen.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    // 获取验证码设置渐变样式
    public void setBtnGetCodeStyle() {
        if (GlobalContants.countTime != 60000) {
            btnGetCode.setClickable(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow_half));
            btnGetCode.setText("重新获取(" + GlobalContants.countTime / 1000 + ")");
            yuyin_text.setAlpha(0.5f);
            yuyin_text.setClickable(false);
        } else {
            btnGetCode.setText("发送验证码");
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow));
            yuyin_text.setAlpha(1f);
            yuyin_text.setClickable(true);
        }
    }

    /**
     * Checks fields in order and stops at the first failure, which shows its own message. It first
     * checks the phone format; for ISINSPECT_CODE it then checks that the code is non-empty, the
     * password has at least 6 characters and the repeat matches. It returns true only if every
     * check passes.
     */
    private boolean isInspect(int inspect_type) {
        boolean isInspect = false;
        if (!RegexUtil.isMobileNumber(edtPhone.getText())) {
            T.showShort(this, "手机号不正确");
        } else if (inspect_type == ISINSPECT_CODE) {
            if (TextUtils.isEmpty(edtCode.getText())) {
                T.showShort(this, "验证码不能为空");
            } else if (password.getText().length() < 6) {
                T.showShort("密码不能小于6位");
            } else if (!rePassword.getText().equals(password.getText())) {
                T.showShort("两次密码输入不同");
            } else isInspect = true;
        } else isInspect = true;
        return isInspect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and dropping the shared timer stops its ticks from reaching this instance's
        // views; countTime keeps the remaining time for the next instance.
        if (GlobalContants.timer != null) {
            GlobalContants.timer.cancel();
        }
        GlobalContants.timer = null;
        // Removes the SMSSDK handlers, which hold references to this activity.
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch, builds the list of views handed to
        // DisplayUtils.hideInputWhenTouchOtherView before normal dispatch continues.
        List<View> list = new ArrayList<View>() {{
            add(edtPhone);
            add(edtCode);
            add(password);
            add(rePassword);
            add(loginBtnConfirm);
            add(yuyin_text);
        }};
        DisplayUtils.hideInputWhenTouchOtherView(this, ev, list);
        return super.dispatchTouchEvent(ev);
    }

    private void initToolbar() {
        //toolbar
        toolbar.setFitsSystemWindows(true);
        // The toolbar's own title is emptied and the text goes into the separate toolbarTitle
        // view; the back icon finishes the activity.
        toolbar.setTitle("");
        toolbarTitle.setText("忘记密码");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_x);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void showDialogs() {
        // The voice request code runs in onNegative, while onPositive does nothing.
        DialogUIUtils.showAlert(this, "语音验证码", "确定要获取语音验证码吗？",
                null, null, "取消", "确认", false,
                false, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                        boolean isInspect = isInspect(0);
                        if (!isInspect) return;
                        if (isRequest) return;
                        isRequest = true;
                        // Value 2 makes onSucceedSelectGuard request a voice code instead of an
                        // SMS.
                        CodeType=2;
                        GlobalContants.timer=getTimer();
                        GlobalContants.buildBeanCheckGuard.show();
                        mPresenter.SelectGuard(edtPhone.getText());
                    }
                }).show();
    }


    /**
     * Countdown that mirrors every tick into GlobalContants.countTime and the button label.
     * onFinish resets countTime to 60000, the idle value that initView and setBtnGetCodeStyle test
     * for.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            GlobalContants.countTime = 60000;
            btnGetCode.setText("发送验证码");
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow));
            yuyin_text.setAlpha(1f);
            yuyin_text.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division gives the whole seconds shown, for example 59400 ms shows (59).
            GlobalContants.countTime = (int) millisUntilFinished;
            btnGetCode.setClickable(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.code_btn_shdow_half));
            btnGetCode.setText("重新获取(" + GlobalContants.countTime / 1000 + ")");
            yuyin_text.setAlpha(0.5f);
            yuyin_text.setClickable(false);
        }
    }
}
