/*
 * Lets the user change their password by entering the old password and the new one twice. A
 * confirm click clears focus, validates the three fields, shows a loading dialog and asks the
 * presenter to change the password with the stored token. On success it clears the login singleton
 * and the saved token, then alerts the user and sends them to LoginActivity. On failure it only
 * resets isRequest and dismisses the dialog. The loading dialog is kept in a static field on
 * GlobalContants and is built in initView, so initView must run before any confirm click or result
 * callback.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 修改密码(旧密码验证)
 */

public class ChangePasswordOldFragment extends BaseMvpFragment<ChangePasswordPresenter> implements ChangePasswordContract.View {

    @BindView(R.id.old_pwd_edt_old_pwd)
    ExtendEditView edtOldPassword;
    @BindView(R.id.old_pwd_edt_password)
    ExtendEditView edtNewPassword;
    @BindView(R.id.old_pwd_edt_re_password)
    ExtendEditView edtNewPasswordAffirm;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_change_old;
    }

    @Override
    public ChangePasswordPresenter onCreatePresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Built once here but shown only when a valid confirm is submitted; both result callbacks
        // dismiss it through the same static field.
        GlobalContants.buildBeanResPwdOld = DialogUIUtils.showLoading(mActivity, "提交中...", true, false, false, false);
    }

    @Override
    public void onSucceedChangePassword(RequestErrorStrEntity requestErrorStrEntity) {
        // isRequest comes from the base fragment and is cleared on both success and failure.
        isRequest = false;
        DialogUIUtils.dismiss(GlobalContants.buildBeanResPwdOld);
        // The session is cleared before the alert, so the user has to log in again with the new
        // password.
        LoginEntity.getInstance().resetValues();
        SPUtils.remove(mActivity, "token");
        DialogUIUtils.showAlert(mActivity, "修改成功", "密码修改成功, 请重新登录", null, null, "确认", "", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                startActivity(new Intent(mActivity, LoginActivity.class));
                // Passing 0, 0 switches to the login screen without a transition animation.
                mActivity.overridePendingTransition(0, 0);
                mActivity.finish();
            }

            @Override
            public void onNegative() {

            }

        }).show();
    }

    @Override
    public void onFail(String err) {
        super.onFail(err);
        isRequest = false;
        DialogUIUtils.dismiss(GlobalContants.buildBeanResPwdOld);
    }

    @Override
    public void onSucceedForgetPwd(RequestErrorStrEntity requestErrorStrEntity) {

    }

    /**
     * Checks run in order and stop at the first failure with a toast: for example, a 5-character
     * old password is reported before the new fields are checked.
     */
    private boolean isInspect() {
        boolean isValid = false;
        if (edtOldPassword.getText().length() < 6) {
            T.showShort(mActivity, "密码不能小于6位");
        } else if (edtNewPassword.getText().length() < 6) {
            T.showShort(mActivity, "密码不能小于6位");
        } else if (!edtNewPassword.getText().equals(edtNewPasswordAffirm.getText())) {
            T.showShort(mActivity, "两次输入不一致");
        } else isValid = true;
        return isValid;
    }

    @OnClick({R.id.old_pwd_confirm_btn, R.id.old_pwd_forget_btn})
    public void onViewClicked(View view) {
        // Clears focus from all three fields before handling either button.
        clearFocus();
        switch (view.getId()) {
            case R.id.old_pwd_confirm_btn:
                if (isInspect()) {
                    GlobalContants.buildBeanResPwdOld.show();
                    // The token is read from preferences with an empty-string default and is sent
                    // along with the old and new passwords.
                    mPresenter.ChangePassword((String) SPUtils.get(mActivity, "token", ""), edtOldPassword.getText(), edtNewPassword.getText());
                }
                break;
        }
    }

    public void clearFocus() {
        edtNewPassword.getEdtEdit().clearFocus();
        edtNewPasswordAffirm.getEdtEdit().clearFocus();
        edtOldPassword.getEdtEdit().clearFocus();
    }
}
