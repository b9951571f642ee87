/*
 * Submits feedback text to the model and reports the result, closing a shared dialog when the
 * request ends. An empty token short-circuits to isEmptyToken without a request. The dialog held
 * in GlobalContants.buildBeanFeedBack is dismissed in both onError and onNext, so whichever
 * callback ends the request closes it. The subscription is registered with addSubscribe like the
 * other presenters.
 */
package com.quabeza.flashman.mvp.presenter.setting.child;

import android.text.TextUtils;

import com.dou361.dialogui.DialogUIUtils;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.mvp.contract.setting.child.FeedbackIdeaContract;
import com.quabeza.flashman.mvp.model.setting.child.FeedbackIdeaModel;

import rx.Subscriber;
import rx.Subscription;

public class FeedbackIdeaPresenter extends FeedbackIdeaContract.Presenter {


    public FeedbackIdeaPresenter(FeedbackIdeaContract.View view) {
        mView = view;
        mModel = new FeedbackIdeaModel();
    }

    @Override
    public void AddComplain(String token, String text) {
        // This early return does not touch the dialog, so a dialog already shown stays open on
        // this path.
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {
            Subscription rxSubscribe = mModel.AddComplain(token, text)
                    .subscribe(new Subscriber<RequestErrorEntity>() {
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            //网络错误
                            DialogUIUtils.dismiss(GlobalContants.buildBeanFeedBack);
                            // The dialog is dismissed before the message check, so it closes even
                            // when the exception has no message and the view gets no onFail.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail(e.getMessage());
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(RequestErrorEntity requestErrorEntity) {
                            DialogUIUtils.dismiss(GlobalContants.buildBeanFeedBack);
                            int code = requestErrorEntity.getCode();
                            // Code 4000 goes to onSucceed and 4002 goes to isEmptyToken. Every
                            // other code goes to onFail with a fixed message, so the server's own
                            // text is not passed on.
                            switch (code) {

                                case 4000:
                                    mView.onSucceed(requestErrorEntity);
                                    break;

                                case 4002:      //未登录或token过期
                                    mView.isEmptyToken();
                                    break;

                                default:            //意见反馈失败
                                    mView.onFail("意见反馈失败");
                                    break;


                            }
                        }
                    });
            addSubscribe(rxSubscribe);
        }
    }
}
