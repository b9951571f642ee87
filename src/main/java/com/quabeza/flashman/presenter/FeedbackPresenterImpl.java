/*
 * Submits feedback text through FeedbackModelImpl and passes the returned data string to the
 * view's showSingle. There is no onError override, so failures reach only BaseSubscriber.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.contract.SingleStringContract;
import com.quabeza.flashman.model.FeedbackModelImpl;

public class FeedbackPresenterImpl extends SingleStringContract.SingleStringPresenter {

    public FeedbackPresenterImpl(SingleStringContract.SingleStringView mView) {
        this.mView = mView;
        mModel = new FeedbackModelImpl();
    }

    public void submitFeedback(String token, String content) {
        mModel.addComplain(token, content).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // Unlike most presenters here, this one gives the view the response data, not the
                // server message.
                mView.showSingle(data);
            }
        });
    }
}
