/*
 * Drives the password change and forgotten-password actions for a TextActionView. Each method
 * subscribes to an AccountModelImpl request and sends the server message to the view. Only
 * changePassword reports errors to the view, and it logs out on error code 4002.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.model.AccountModelImpl;

public class AccountPresenterImpl extends TextActionContract.TextActionPresenter {

    public AccountPresenterImpl(TextActionContract.TextActionView mView) {
        this.mView = mView;
        mModel = new AccountModelImpl();
    }

    public void changePassword(String token, String oldPassword, String newPassword) {
        mModel.changePassword(token, oldPassword, newPassword).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // The view gets the server message, not the returned data string.
                mView.showActionResult(msg);
            }

            @Override
            public void onError(String msg, int errorCode) {
                super.onError(msg, errorCode);
                mView.showActionError(msg);
                // Error code 4002 ends the session: the view shows the message first, then the app
                // returns to the login screen.
                if (errorCode == 4002) {
                    ImApplication.logoutToLogin();
                }
            }
        });
    }

    public void forgetPassword(String guardPhone, String newPassword) {
        // This subscriber has no onError override, so failures go only to BaseSubscriber's
        // handling and the view is not told.
        mModel.forgetPassword(guardPhone, newPassword).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                mView.showActionResult(msg);
            }
        });
    }
}
