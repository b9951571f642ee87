/*
 * Drives login, profile loading, push registration, account lookup and password reset by calling
 * SignInModel and turning each reply into view callbacks. Each method subscribes to the model's
 * Observable and passes the Subscription to addSubscribe, without checking its arguments first.
 * Replies carry a numeric code: ShoppingLogin, SelectGuard and ForgetPwd treat 4000 as success,
 * getInfo expects 1000, and jpushRegistrationId does not look at the code. A successful login
 * saves the token entity through the model, and a successful getInfo copies the profile into the
 * shared LoginEntity instance, both state that outlives the call.
 */
package com.quabeza.flashman.mvp.presenter.login;

import android.text.TextUtils;

import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.mvp.contract.login.SignInContract;
import com.quabeza.flashman.mvp.model.login.SignInModel;

import rx.Subscriber;
import rx.Subscription;

public class SignInPresenter extends SignInContract.Presenter{

    public SignInPresenter(SignInContract.View view){
        this.mView = view;
        mModel = new SignInModel();
    }

    /**
     * phoneNumber is final because the anonymous subscriber captures it for saveLoginEntity. A
     * 4000 reply is saved before onSucceed fires. 4002 and every other code call onFail with
     * different fixed messages. A transport error prints its stack trace and calls onFail with an
     * empty string.
     */
    @Override
    public void ShoppingLogin(final String phoneNumber, String password) {

        Subscription subscription = mModel.ShoppingLogin(phoneNumber,password)
                .subscribe(new Subscriber<TokenEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onFail("");
                    }

                    @Override
                    public void onNext(TokenEntity tokenEntity) {
                        if (tokenEntity.getCode() == 4000) {
                            mModel.saveLoginEntity(tokenEntity,phoneNumber);
                            mView.onSucceed(tokenEntity);
                        } else if (tokenEntity.getCode() == 4002){
                            mView.onFail("账号或密码错误");
                        } else {
                            mView.onFail("登录发生错误");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Only code 1000 counts as success: the entity's values are copied into
     * LoginEntity.getInstance() before the view sees it. Any other code calls onGetInfo(null), so
     * the view must handle a null entity, while errors go to onFail instead.
     */
    @Override
    public void getInfo(String token) {
        Subscription subscription = mModel.getInfo(token)
                .subscribe(new Subscriber<LoginEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onFail("");
                    }

                    @Override
                    public void onNext(LoginEntity loginEntity) {
                        if (loginEntity.getCode() == 1000){
                            LoginEntity.getInstance().setValuesWithEntity(loginEntity);
                            mView.onGetInfo(loginEntity);
                        } else {
                            mView.onGetInfo(null);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Sends the push registration id with its type and status. The reply goes through
     * onSucceedSelectGuard, the same callback SelectGuard uses, whatever its code. Errors never
     * reach the view.
     */
    @Override
    public void jpushRegistrationId(String registrationId, int type, int status, String token) {
        Subscription subscription = mModel.jpushRegistrationId(registrationId, type, status, token)
                .subscribe(new Subscriber<RequestErrorStrEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(RequestErrorStrEntity str) {
                        mView.onSucceedSelectGuard(str);
                    }

                    @Override
                    public void onStart() {

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Looks up the account for phoneNumber: 4000 calls onSucceedSelectGuard, and 4002 or any other
     * code calls onFail with separate messages.
     */
    @Override
    public void SelectGuard(String phoneNumber) {
        Subscription subscription = mModel.SelectGuard(phoneNumber)
                .subscribe(new Subscriber<RequestErrorStrEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message is null or empty gets no view callback at all.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            mView.onFail("验证账户失败");
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(RequestErrorStrEntity entity) {
                        if (entity.getCode() == 4000) {
                            mView.onSucceedSelectGuard(entity);
                        }else if (entity.getCode() == 4002) {
                            mView.onFail("账户不存在");
                        }else {
                            mView.onFail("验证账户失败");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Sets newPwd for phoneNumber. Only code 4000 reaches onSucceedForgetPwd; every other code
     * becomes onFail.
     */
    @Override
    public void ForgetPwd(String phoneNumber, String newPwd) {
        Subscription subscription = mModel.ForgetPwd(phoneNumber, newPwd)
                .subscribe(new Subscriber<RequestErrorStrEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in SelectGuard, the view hears of an error only when it carries a
                        // non-empty message.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            mView.onFail("密码修改失败");
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(RequestErrorStrEntity entity) {
                        if (entity.getCode() == 4000) {
                            mView.onSucceedForgetPwd(entity);
                        } else {
                            mView.onFail("密码修改失败");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        addSubscribe(subscription);
    }


}
