/*
 * Handles sign-in and push registration binding through RechargeModelImpl. login passes the
 * response data string to the view's showResult. jpushRegistrationId records success in
 * FormatConstants.registrationIdBound. Neither method overrides onError, so failures are handled
 * only by BaseSubscriber.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.contract.StringAndIntContract;
import com.quabeza.flashman.model.RechargeModelImpl;

public class RechargePresenterImpl extends StringAndIntContract.StringAndIntPresenter {

    public RechargePresenterImpl(StringAndIntContract.StringAndIntView mView) {
        this.mView = mView;
        mModel = new RechargeModelImpl();
    }

    public void login(String guardPhone, String password) {
        mModel.login(guardPhone, password).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // The view receives the data string itself, not the server message, and a failed
                // login never calls showResult.
                mView.showResult(data);
            }
        });
    }

    /**
     * Success only sets FormatConstants.registrationIdBound; the view is not called. With no onError
     * override, failures reach only BaseSubscriber.
     */
    public void jpushRegistrationId(String registrationId, int type, int status, String token) {
        mModel.jpushRegistrationId(registrationId, type, status, token).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                // Inside this subscriber, the inner status parameter shadows the outer method's
                // status argument.
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // The flag is only set to true here, and nothing in this class resets it.
                FormatConstants.registrationIdBound = true;
            }
        });
    }
}
