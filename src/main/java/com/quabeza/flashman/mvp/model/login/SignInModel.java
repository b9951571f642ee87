/*
 * Handles sign-in traffic: logging in by phone and password, fetching the profile, registering the
 * push id, checking a phone with SelectGuard and resetting a password. Each request method returns
 * an ApiEngine call composed with RxSchedulers.switchThread() for the caller to subscribe to.
 * saveLoginEntity is the one local step. It persists the token and phone through SPUtils and
 * pushes the token into the shared LoginEntity. HomeModel.uploadRegistrationId later reads the
 * token back from the same "token" key.
 */
package com.quabeza.flashman.mvp.model.login;

import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.login.SignInContract;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Observable;

public class SignInModel implements SignInContract.Model {
    public SignInModel() {}

    @Override
    public Observable<TokenEntity> ShoppingLogin(String phone, String password) {
        Observable<TokenEntity> observable = ApiEngine.getInstance().getApiService().Login(phone, password).compose(RxSchedulers.<TokenEntity>switchThread());

        return observable;
    }

    @Override
    public Observable<LoginEntity> getInfo(String token) {
        Observable<LoginEntity> observable = ApiEngine.getInstance().getApiService().GetUserInfo(token).compose(RxSchedulers.<LoginEntity>switchThread());

        return observable;
    }

    @Override
    public Observable<RequestErrorStrEntity> jpushRegistrationId(String regid, int type, int status, String token) {
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance().getApiService().jpushRegistrationId(regid, type, status, token).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());

        return observable;
    }

    @Override
    public void saveLoginEntity(TokenEntity tokenEntity, String phone) {
        // Each put has its own try. A failure storing the token still lets the phone be saved and
        // the in-memory token be set.
        try {
            SPUtils.put(BaseApplication.getApplication(), "token", tokenEntity.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SPUtils.put(BaseApplication.getApplication(), "lastPhone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginEntity.getInstance().setValuesWithToken(tokenEntity.getData());
    }

    @Override
    public Observable<RequestErrorStrEntity> SelectGuard(String phone) {
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance().getApiService().SelectGuard(phone).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());

        return observable;
    }

    @Override
    public Observable<RequestErrorStrEntity> ForgetPwd(String phone, String password) {
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance().getApiService().ForgetPwd(phone, password).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());

        return observable;
    }
}
