/*
 * Sends the forgotten-password request through PasswordModelImpl for a SimpleStringView. It shows
 * the server message on success and the error message on failure.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.contract.SimpleStringContract;
import com.quabeza.flashman.model.PasswordModelImpl;

public class PasswordPresenterImpl extends SimpleStringContract.SimpleStringPresenter {

    public PasswordPresenterImpl(SimpleStringContract.SimpleStringView mView) {
        this.mView = mView;
        mModel = new PasswordModelImpl();
    }

    /**
     * Success shows the server message; errors go to showError, and 4002 logs out.
     */
    public void forgetPassword(String guardPhone, String newPassword) {
        mModel.forgetPassword(guardPhone, newPassword).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // The message text goes to showString, and the returned data string is not passed
                // on.
                mView.showString(msg);
            }

            @Override
            public void onError(String msg, int errorCode) {
                super.onError(msg, errorCode);
                // The view shows the error before the 4002 return to login, so the message appears
                // even when the session ends.
                mView.showError(msg);
                if (errorCode == 4002) {
                    ImApplication.logoutToLogin();
                }
            }
        });
    }
}
