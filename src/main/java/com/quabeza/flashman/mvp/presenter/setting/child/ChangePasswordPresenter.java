/*
 * Sends password changes to the model and turns the reply codes into view callbacks.
 * ChangePassword needs a non-empty token and calls isEmptyToken instead when it has none.
 * ForgetPwd works from a phone number and a new password with no token check. Both subscribe to
 * the model's observable and register the subscription with addSubscribe. Both report failures
 * through onFail with fixed messages rather than the server's text.
 */
package com.quabeza.flashman.mvp.presenter.setting.child;

import android.text.TextUtils;

import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.setting.child.ChangePasswordContract;
import com.quabeza.flashman.mvp.model.setting.child.ChangePasswordModel;

import rx.Subscriber;
import rx.Subscription;

public class ChangePasswordPresenter extends ChangePasswordContract.Presenter {



    public ChangePasswordPresenter(ChangePasswordContract.View view) {
        mView = view;
        mModel = new ChangePasswordModel();
    }

    @Override
    public void ChangePassword(String token, String old_password, String new_password) {
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {
            Subscription rxSubscribe = mModel.ChangePassword(token, old_password, new_password)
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
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail("密码修改错误");
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(RequestErrorStrEntity list) {

                            //业务逻辑错误
                            int code = list.getCode();
                            // Codes map as follows: 4000 goes to onSucceedChangePassword and 4002
                            // goes to isEmptyToken. 4004 gets its own fixed message, and anything
                            // else gets the generic failure message. For example, a reply with
                            // code 4004 yields onFail with the old-password text rather than the
                            // generic one.
                            if (code == 4000) {
                                mView.onSucceedChangePassword(list);
                            } else if (code == 4002) {   //Token为空或失效
                                mView.isEmptyToken();
                            } else if (code == 4004) {
                                mView.onFail("旧密码错误");
                            } else {
                                mView.onFail("密码修改错误");
                            }


                        }
                    });
            addSubscribe(rxSubscribe);
        }


    }

    @Override
    public void ForgetPwd(String phone, String pwd) {
        // Unlike ChangePassword, this method has no token check, and the request goes out with
        // whatever phone and pwd are passed, including empty ones.
        Subscription mSubscription = mModel.ForgetPwd(phone, pwd)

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
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            mView.onFail("密码修改失败");
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(RequestErrorStrEntity list) {

                        //业务逻辑错误
                        int code = list.getCode();

                        // Only 4000 is success. Every other code, including 4002, gets the same
                        // fixed failure message, so token problems are not told apart here.
                        if (code == 4000) {
                            mView.onSucceedForgetPwd(list);
                        } else {
                            mView.onFail("密码修改失败");
                        }

                    }
                });
        addSubscribe(mSubscription);
    }


}
