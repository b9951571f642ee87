/*
 * Sets out the sign-in contract. The Model returns ShoppingLogin, SelectGuard, ForgetPwd, getInfo
 * and jpushRegistrationId as rx Observables, and the Presenter declares the same five calls with
 * void returns. The View receives TokenEntity, LoginEntity and RequestErrorStrEntity results
 * through its callbacks.
 */
package com.quabeza.flashman.mvp.contract.login;

import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface SignInContract {

    interface View extends BaseView {
        void onSucceed(TokenEntity user);
        /**
         * ForgetPwd and SelectGuard both emit RequestErrorStrEntity, so separate callbacks keep
         * their results apart.
         */
        void onSucceedForgetPwd(RequestErrorStrEntity user);
        void onSucceedSelectGuard(RequestErrorStrEntity user);
        void onGetInfo(LoginEntity user);
    }

    interface Model extends BaseModel {
        Observable<RequestErrorStrEntity> jpushRegistrationId(String token, int deviceType, int appType, String registartionId);
        Observable<TokenEntity> ShoppingLogin(String account,String password);
        Observable<RequestErrorStrEntity>SelectGuard(String account);
        Observable<RequestErrorStrEntity>ForgetPwd(String Mobile,String Password);
        Observable<LoginEntity> getInfo(String token);


        /**
         * Unlike the other Model methods, this one returns nothing rather than an Observable, and
         * the Presenter declares no abstract counterpart for it.
         */
        void saveLoginEntity(TokenEntity storeService ,String userId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void ShoppingLogin(String account,String password);
        public abstract void SelectGuard(String account);
        public abstract void getInfo(String token);
        public abstract void ForgetPwd(String Mobile,String Password);
        public abstract void jpushRegistrationId(String token, int deviceType, int appType, String registartionId);
    }
}
