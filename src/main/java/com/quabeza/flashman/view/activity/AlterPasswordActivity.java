/*
 * Screen where the user enters a new password twice and submits it through SignInPresenter. Each
 * field's regex listener updates a validity flag, and the confirm button is enabled only while
 * both flags are true. On click, isInspect trims both inputs and rejects empty or unequal values
 * with a toast. It also stores the trimmed password in passStr, which the click handler sends
 * together with GlobalContants.phoneNumber. When the presenter reports success through
 * onSucceedForgetPwd, the screen opens LoginActivity and finishes itself; the other view callbacks
 * have empty bodies.
 */
package com.quabeza.flashman.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.listener.extendeditview.RegexCorrectListener;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.mvp.contract.login.SignInContract;
import com.quabeza.flashman.mvp.presenter.login.SignInPresenter;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.view.base.BaseActivity;
import com.quabeza.flashman.view.ExtendEditView;

public class AlterPasswordActivity extends BaseActivity<SignInPresenter>implements SignInContract.View {

    @BindView(R.id.activity_main_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.login_edt_pass)
    ExtendEditView edtPass;
    @BindView(R.id.login_edt_pass_confirm)
    ExtendEditView edtPassConfirm;
    @BindView(R.id.login_btn_confirm)
    Button loginBtnConfirm;
    /**
     * Last regex result reported for each field; a field that has never reported counts as invalid
     * for enabling the button.
     */
    private boolean passCorrect = false;
    private boolean passConfirmCorrect = false;
    private String passStr;
    private String passConfirmStr;
    private LoginActivity loginActivity;
    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_login_alter_password;
    }

    @Override
    protected void initView() {
        initToolbar();
        // Both listeners recompute the same AND, so the button reflects the field that just
        // changed combined with the other field's stored result.
        edtPass.setRegexCorrectListener(new RegexCorrectListener() {
            @Override
            public void isRegexCorrect(boolean isRegexCorrect) {
                passCorrect = isRegexCorrect;
                loginBtnConfirm.setEnabled(passCorrect && passConfirmCorrect);
            }
        });
        edtPassConfirm.setRegexCorrectListener(new RegexCorrectListener() {
            @Override
            public void isRegexCorrect(boolean isRegexCorrect) {
                passConfirmCorrect = isRegexCorrect;
                loginBtnConfirm.setEnabled(passCorrect && passConfirmCorrect);
            }
        });
    }

    @Override
    public SignInPresenter onCreatePresenter() {
        return new SignInPresenter(this);
    }

    @Override
    public void onSucceed(TokenEntity tokenEntity) {

    }

    /**
     * Starting LoginActivity and then finishing removes this screen from the back stack, so
     * pressing back from login does not return here.
     */
    @Override
    public void onSucceedForgetPwd(RequestErrorStrEntity requestErrorStrEntity) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetInfo(LoginEntity loginEntity) {

    }

    @Override
    public void onSucceedSelectGuard(RequestErrorStrEntity requestErrorStrEntity) {

    }

    @OnClick(R.id.login_btn_confirm)
    public void onViewClicked() {
        if (isInspect()) {
            // passStr was just refreshed by isInspect, so the trimmed password is sent rather than
            // the raw field text.
            mPresenter.ForgetPwd(GlobalContants.phoneNumber, passStr);
        }
    }

    /**
     * Checks run in order: empty password, empty confirmation, mismatch; the first failure shows
     * its toast and returns false. Example: "abc " and "abc" both trim to "abc" and pass.
     */
    private boolean isInspect() {
        passStr = edtPass.getText().toString().trim();

        passConfirmStr = edtPassConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passStr)) {
            T.showShort(AlterPasswordActivity.this, "请输入密码");
            return false;
        } else if (TextUtils.isEmpty(passConfirmStr)) {
            T.showShort(AlterPasswordActivity.this, "请输入确认密码");
            return false;
        } else {
            if (!passStr.equals(passConfirmStr)) {
                T.showShort(AlterPasswordActivity.this, "两次输入不一致");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * bar和icon设置
     */
    private void initToolbar() {
        toolbar.setFitsSystemWindows(true);
        // Clears the toolbar's built-in title so only the toolbarTitle text is visible; the back
        // icon just finishes the activity.
        toolbar.setTitle("");
        toolbarTitle.setText("新密码");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
