/*
 * Loads a talk list and posts replies through the model, handing the results to the view. Each
 * method subscribes to the model's observable and passes the subscription to addSubscribe so the
 * base presenter keeps it. getFindTalk forwards every response to onSucceed without checking its
 * code. Reply checks for 4000 and otherwise shows the server message as a toast instead of calling
 * the view.
 */
package com.quabeza.flashman.mvp.presenter.setting;

import com.quabeza.flashman.maputil.ToastUtil;
import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.setting.SetCommentContract;
import com.quabeza.flashman.mvp.model.setting.SetCommentModel;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Subscriber;
import rx.Subscription;

public class SetCommentPresenter extends SetCommentContract.Presenter {

    public SetCommentPresenter(SetCommentContract.View view) {
        mView = view;
        mModel = new SetCommentModel();
    }

    @Override
    public void getFindTalk(String token, int talk_type,int for_role_id) {
        Subscription rxSubscribe = mModel.getFindTalk(token,talk_type,for_role_id)
                .subscribe(new Subscriber<FindTalkEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        mView.onFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(FindTalkEntity middleResult) {
                            // There is no code check here, so a response with any code reaches
                            // onSucceed and the view must inspect it itself.
                            mView.onSucceed(middleResult);
                    }
                });
        addSubscribe(rxSubscribe);
    }

    @Override
    public void Reply(String token, long talk_id, String set_content) {
        Subscription rxSubscribe = mModel.Reply(token,talk_id,set_content)
                .subscribe(new Subscriber<RequestErrorStrEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        mView.onFail(e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(RequestErrorStrEntity middleResult) {
                            //业务逻辑错误
                            if (middleResult.getCode() == 4000) {
                                mView.onSucceeds(middleResult);
                            }else {
                                // A non-4000 reply only shows the server's msg as a toast using
                                // the application context; the view gets no onFail call on this
                                // path.
                                ToastUtil.show(BaseApplication.getContext(),middleResult.getMsg());
                            }
                    }
                });
        addSubscribe(rxSubscribe);
    }

}
