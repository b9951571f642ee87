/*
 * Runs the phone-and-password sign-in screen. A click on the login button checks the two fields,
 * then asks SignInPresenter to log in, and the presenter's callbacks drive the rest. The token
 * from onSucceed goes back to the presenter to fetch user info, and onGetInfo opens HomeActivity
 * when the result is non-null. The base class's isRequest flag, the spinner image and the button
 * text are set together when a request starts and reset together in onFail and onGetInfo. A layout
 * listener adjusts the page while the soft keyboard is open, and back must be pressed twice within
 * two seconds to leave.
 */
package com.quabeza.flashman.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.utils.RegexUtil;
import com.quabeza.flashman.controller.utils.SPUtils;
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

/**
 * @description:登录
 */

public class LoginActivity extends BaseActivity<SignInPresenter> implements SignInContract.View{

    @BindView(R.id.login_edt_phone)
    ExtendEditView loginEdtPhone;
    @BindView(R.id.login_edt_password)
    ExtendEditView loginEdtPassword;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_scroll)
    ScrollView loginBackView;
    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.copy_text)
    TextView copyTextView;
    @BindView(R.id.load_activity_img)
    ImageView loadActivityImage;
    /**
     * Static, so it is shared by every instance of this activity; true means the first back press
     * was seen and the two-second window is open.
     */
    private static boolean isExit = false;

    /**
     * Filled by isInspect and read by the login click, so isInspect must run before ShoppingLogin
     * is called.
     */
    private String phoneStr,passwordStr;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_login_signin;
    }

    @Override
    protected void initView() {
        loginBtnLogin.getPaint().setFakeBoldText(true); // 加粗字体
        // Runs on each global layout pass of the window, so it reacts whenever the keyboard opens
        // or closes.
        loginBackView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight;
                Rect r = new Rect();
                loginBackView.getWindowVisibleDisplayFrame(r);
                screenHeight = loginBackView.getRootView().getHeight();
                // The keyboard counts as open when the gap between the root height and the bottom
                // of the visible frame exceeds 15% of the root height. For example, root 1920 and
                // visible bottom 1100 give 820 > 288, so the form scrolls up 30 px and the copy
                // text is hidden, while a gap of 120 counts as closed and restores both.
                int keypadHeight = screenHeight - r.bottom;
                if(keypadHeight >screenHeight*0.15){
                    loginBackView.scrollTo(0,30);
                    copyTextView.setVisibility(View.GONE);
                }else{
                    loginBackView.scrollTo(0,0);
                    copyTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The frame animation is loaded and started here, then hidden; it becomes visible only
        // while a login request is in flight.
        loadActivityImage.setImageResource(R.drawable.activity_img_white);
        loadActivityImage.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadActivityImage.getDrawable();;
        animationDrawable.start();
        loadActivityImage.setVisibility(View.GONE);

        // Prefills the phone field with the value saved under lastPhone; the empty default leaves
        // the field untouched.
        String phone = (String) SPUtils.get(LoginActivity.this,"lastPhone","");
        if(!TextUtils.isEmpty(phone)  ){
            loginEdtPhone.getEdtEdit().setText(phone);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list is rebuilt on every touch and passes the login button and both input fields to
        // DisplayUtils.hideInputWhenTouchOtherView, which sees each event before normal dispatch.
        List<View> list = new ArrayList<View>() {{
            add(loginBtnLogin);
            add(loginEdtPassword);
            add(loginEdtPhone);
        }};
        DisplayUtils.hideInputWhenTouchOtherView(this, ev, list);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public SignInPresenter onCreatePresenter() {
        return new SignInPresenter(this);
    }

    @Override
    public void onFail(String err) {
        // Undoes the in-flight state set by the login click so a new request can start; a null
        // error skips the base class handling.
        isRequest = false;
        loadActivityImage.setVisibility(View.GONE);
        loginBtnLogin.setText("登录");
        if (err != null) {
            super.onFail(err);
        }
    }

    @Override
    public void onSucceed(TokenEntity tokenEntity) {
        // Login takes two requests: the token data from this response goes straight to getInfo,
        // and the screen stays in its loading state until onGetInfo or onFail.
        mPresenter.getInfo(tokenEntity.getData());
    }

    @Override
    public void onSucceedSelectGuard(RequestErrorStrEntity entity) {

    }

    @Override
    public void onSucceedForgetPwd(RequestErrorStrEntity entity) {

    }

    @Override
    public void onGetInfo(LoginEntity loginEntity) {
        isRequest = false;
        loadActivityImage.setVisibility(View.GONE);
        loginBtnLogin.setText("登录");
        // Only a non-null result moves on to HomeActivity, and finish removes the login screen
        // from the back stack; a null result shows a toast and keeps the user here.
        if (loginEntity  != null){
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }else {
            com.quabeza.flashman.controller.utils.T.showShort(LoginActivity.this,"获取用户信息错误");
        }
    }

    private boolean isInspect(){
        phoneStr = loginEdtPhone.getText();
        passwordStr = loginEdtPassword.getText();
        boolean isInspect = false;
        // Checks run in a fixed order (empty phone, empty password, then the mobile number
        // pattern), and only the first failure is shown; true means all three passed.
        if (TextUtils.isEmpty(phoneStr) ){
            T.showShort(LoginActivity.this,"请输入手机号");
        }else if (TextUtils.isEmpty(passwordStr) ){
            T.showShort(LoginActivity.this,"请输入密码");
        }else if (!RegexUtil.isMobileNO(phoneStr)){
            T.showShort(LoginActivity.this,"请确认手机号有效");
        }else {
            isInspect = true;
        }
        return isInspect;
    }

    @OnClick({R.id.login_btn_login, R.id.login_txt_findpass})
    public void onViewClicked(View view) {
        clearFocus();
        switch (view.getId()) {
            case R.id.login_btn_login:
                // isInspect runs first, so validation toasts still appear while a request is
                // pending, but a new request is sent only when isRequest is false.
                if (isInspect()&&!isRequest){
                    isRequest = true;
                    loadActivityImage.setVisibility(View.VISIBLE);
                    // The label is blanked so the visible spinner takes the button's place until a
                    // callback restores the text.
                    loginBtnLogin.setText("");
                    mPresenter.ShoppingLogin(phoneStr,passwordStr);
                }
                break;
            case R.id.login_txt_findpass:
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void clearFocus() {
        loginEdtPhone.getEdtEdit().clearFocus();
        loginEdtPassword.getEdtEdit().clearFocus();
    }

    /**
     * Any message resets isExit; onBackPressed posts one two seconds after the first press, which
     * closes the exit window.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public void onBackPressed() {
        // The first press arms the flag and shows a hint toast; a second press before the delayed
        // message arrives finishes the activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }
}
