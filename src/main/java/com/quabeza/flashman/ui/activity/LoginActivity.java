/*
 * Login screen: validates the phone and password, passes them to a RechargePresenterImpl, and on
 * success saves the returned token, reports the push registration id when there is one and opens
 * MainActivity. The WeChat button only sends an authorization request. The answer comes back as a
 * broadcast whose receiver is registered in initView and unregistered in onDestroy. The back key
 * follows a press-twice-to-exit rule built on a static flag and a delayed Handler message.
 */
package com.quabeza.flashman.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.quabeza.flashman.R;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.StringAndIntContract;
import com.quabeza.flashman.presenter.RechargePresenterImpl;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.InputUtils;
import com.quabeza.flashman.utils.PreferenceStore;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.ExtendEditView;

public class LoginActivity extends BaseActivity implements StringAndIntContract.StringAndIntView {


    @BindView(R.id.login_edt_phone)
    ExtendEditView loginEdtPhone;
    @BindView(R.id.login_edt_password)
    ExtendEditView loginEdtPassword;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_txt_findpass)
    TextView loginTxtFindpass;
    /**
     * Static, so it outlives this instance; it is true only during the two seconds after a first
     * back press.
     */
    private static boolean isExitPending = false;
    /**
     * 返回后重置退出状态
     */
    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message ends the exit window opened by handleBackPress.
            isExitPending = false;
        }
    };
    private String registrationId;


    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The JPush id may be empty, and showResult checks it before reporting it.
        registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
        registerReceiver(wechatResultReceiver, new IntentFilter("WECHAT_RESULT_LOGIN"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    protected RechargePresenterImpl createPresenter() {
        return new RechargePresenterImpl(this);
    }

    @OnClick({R.id.login_btn_login, R.id.login_txt_findpass, R.id.iv_weChat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn_login:
                // Needs exactly 11 characters after trimming plus a non-blank password.
                // "12345678901" passes; a 10-digit entry or an all-space password gets the toast.
                // Only outer spaces are trimmed, so inner spaces count toward the 11.
                if (loginEdtPhone.getText().trim().length() != 11 || TextUtils.isEmpty(loginEdtPassword.getText().trim())) {
                    ToastUtils.showToast(this, "请输入正确的手机号码和密码");
                    return;
                }

                // The presenter call below casts mPresenter, so it must hold the
                // RechargePresenterImpl built by createPresenter.
                InputUtils.hideSoftInput(this, loginBtnLogin);
                ((RechargePresenterImpl) mPresenter).login(loginEdtPhone.getText().trim(), loginEdtPassword.getText().trim());
                break;

            case R.id.login_txt_findpass:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;

            case R.id.iv_weChat_login:
                loginWithWeChat();
                break;

        }
    }

    private void loginWithWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_example_courier";
        ImApplication.wxApi.sendReq(req);
    }

    @Override
    public void showResult(String result) {
        // result is the login token; it is saved application-wide and also sent when reporting the
        // registration id.
        ImApplication.setToken(result);
        if (!TextUtils.isEmpty(registrationId)) {
            ((RechargePresenterImpl) mPresenter).jpushRegistrationId(registrationId, 1, 1, result);
            // Saves the id held by ImApplication, not the local registrationId field.
            PreferenceStore.put("RegistrationID", ImApplication.getRegistrationId());
        } else {
            // Without an id nothing is reported, and the shared flag records that no binding was
            // made.
            FormatConstants.registrationIdBound = false;
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private BroadcastReceiver wechatResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1 and lands in the default branch, which does nothing. 0
            // saves the returned code and -2 shows a cancel toast.
            int result = intent.getIntExtra("result", -1);
            switch (result) {
                case 0:
                    PreferenceStore.put("weChatCode", intent.getStringExtra("code"));
                    break;
                case -2:
                    ToastUtils.showToast(ImApplication.getAppContext(),"用户取消登录");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on initView having run.
        unregisterReceiver(wechatResultReceiver);
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            handleBackPress();
            // super is skipped, so the activity's default back navigation does not start;
            // handleBackPress decides instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理返回键事件
     */
    private void handleBackPress() {
        if (!isExitPending) {
            isExitPending = true;// 启动计时器
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms schedules the reset for 2000 ms. A second press at 1500 ms
            // exits, while one at 2500 ms only repeats the toast.
            exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
        } else {
            JPushInterface.stopPush(this);
            ActivityStack.finishAll(LoginActivity.class);
            finish();
        }
    }
}
