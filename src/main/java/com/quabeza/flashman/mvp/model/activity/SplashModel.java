/*
 * Loads the user's profile by token at startup. It copies a fetched profile into the app-wide
 * LoginEntity instance, the same object SignInModel fills from a token.
 */
package com.quabeza.flashman.mvp.model.activity;

import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.activity.SplashContract;

import rx.Observable;

public class SplashModel implements SplashContract.Model {
    public SplashModel(){}

    @Override
    public Observable<LoginEntity> getUserInfo(String token) {
        Observable<LoginEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .GetUserInfo(token)
                .compose(RxSchedulers.<LoginEntity>switchThread());
        return observable;
    }

    @Override
    public void saveLoginEntity(LoginEntity loginEntity) {
        // The fetched entity is not kept here. Its values go into the shared instance returned by
        // LoginEntity.getInstance().
        LoginEntity.getInstance().setValuesWithEntity(loginEntity);
    }
}
