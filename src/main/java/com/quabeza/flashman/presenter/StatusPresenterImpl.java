/*
 * Sends the courier's rest state and reports the outcome to the view only through error codes.
 * Success does nothing, and onError maps four server codes to small indexes for showIntResult.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.contract.IntParamContract;
import com.quabeza.flashman.model.StatusModelImpl;

public class StatusPresenterImpl extends IntParamContract.IntParamPresenter {

    public StatusPresenterImpl(IntParamContract.IntParamView mView) {
        this.mView = mView;
        mModel = new StatusModelImpl();
    }

    public void setRestState(String token, int state) {
        mModel.setGuardRestState(token, state)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleResult((String) data, msg, status);
                    }

                    // Success calls no view method, so the view learns nothing when the request
                    // succeeds.
                    public void handleResult(String data, String msg, int status) {
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        super.onError(msg, errorCode);
                        // Codes 4003, 4002, 4004 and 4006 map to indexes 0, 1, 2 and 3; for
                        // example, 4004 calls showIntResult(4004, 2). Any other code reaches only
                        // BaseSubscriber's handling.
                        switch (errorCode) {
                            case 4003:
                                mView.showIntResult(errorCode, 0);
                                break;
                            // Unlike the other presenters, this one does not return to login on
                            // 4002; the code is only passed to the view.
                            case 4002:
                                mView.showIntResult(errorCode, 1);
                                break;
                            case 4004:
                                mView.showIntResult(errorCode, 2);
                                break;
                            case 4006:
                                mView.showIntResult(errorCode, 3);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
