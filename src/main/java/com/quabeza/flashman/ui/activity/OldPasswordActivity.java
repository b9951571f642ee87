/*
 * Lets a user change their password: a confirm tap checks the three input fields in turn and, only
 * when all are filled and the two new entries match, passes the token, old password and new
 * password to an AccountPresenterImpl. The presenter reports back through the TextActionView
 * callbacks. An error becomes a toast, and success sends the user to LoginActivity while other
 * activities are finished.
 */
package com.quabeza.flashman.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.presenter.AccountPresenterImpl;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.InputUtils;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.ExtendEditView;

public class OldPasswordActivity extends BaseActivity implements TextActionContract.TextActionView {
    @BindView(R.id.my_back)
    ImageView myBack;
    @BindView(R.id.old_pwd_edt_old_pwd)
    ExtendEditView oldPwdEdtOldPwd;
    @BindView(R.id.old_pwd_edt_password)
    ExtendEditView oldPwdEdtPassword;
    @BindView(R.id.old_pwd_edt_re_password)
    ExtendEditView oldPwdEdtRePassword;
    @BindView(R.id.old_pwd_confirm_btn)
    Button oldPwdConfirmBtn;

    @Override
    protected BasePresenter getPresenter() {
        // Builds a fresh presenter each call; submitPasswordChange casts mPresenter to
        // AccountPresenterImpl, so this must keep returning that type.
        return createPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.old_pass;
    }

    @OnClick({R.id.old_pwd_confirm_btn,R.id.my_back})
    public void onClick(View view){
        // Both ids reach this handler through the binding class; any other id falls through the
        // switch and does nothing.
        switch (view.getId()){
            case R.id.old_pwd_confirm_btn:
                submitPasswordChange();
                break;
            case R.id.my_back:
                finish();
                break;
        }

    }
    private void submitPasswordChange(){
        // Each field is trimmed before the check, so whitespace-only input counts as empty; the
        // first failing check shows its toast and nothing is sent.
        if(TextUtils.isEmpty(oldPwdEdtOldPwd.getText().trim())){
            ToastUtils.showToast(this,"请填写旧密码");
        }else if(TextUtils.isEmpty(oldPwdEdtPassword.getText().trim())){
            ToastUtils.showToast(this,"请填写新密码");
        }else if(TextUtils.isEmpty(oldPwdEdtRePassword.getText().trim())){
            ToastUtils.showToast(this,"请填写新密码");
        }else if(!oldPwdEdtPassword.getText().trim().equals(oldPwdEdtRePassword.getText().trim())){
            ToastUtils.showToast(this,"请确认两次输入密码一致");
        }else {
            ((AccountPresenterImpl)mPresenter).changePassword(
                    ImApplication.getToken(),
                    oldPwdEdtOldPwd.getText().trim(),
                    oldPwdEdtRePassword.getText().trim());
        }
    }
    protected AccountPresenterImpl createPresenter(){
        return new AccountPresenterImpl(this);
    }


    @Override
    public void showActionResult(String result) {
        // The result text is not used; the login screen is started, the keyboard is hidden through
        // the confirm field, and ActivityStack is asked to finish activities other than
        // LoginActivity.
        startActivity(new Intent(this,LoginActivity.class));
        InputUtils.hideKeyboard(this,oldPwdEdtRePassword);
        ActivityStack.finishAllExcept(LoginActivity.class);



    }

    @Override
    public void showActionError(String error) {
        ToastUtils.showToast(this,error);
    }
}
