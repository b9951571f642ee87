/*
 * Builds the network requests the home screen needs: a rest-status query, a version check, a
 * location update and a push registration upload. Each method takes the shared API service from
 * the ApiEngine singleton, calls one endpoint, composes the result with
 * RxSchedulers.switchThread() and returns the Observable, leaving the subscription to the caller.
 * Only uploadRegistrationId reads state itself. It pulls the saved token from SPUtils and the
 * registration id from JPush.
 */
package com.quabeza.flashman.mvp.model.activity;

import cn.jpush.android.api.JPushInterface;

import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.activity.HomeContract;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Observable;

public class HomeModel implements HomeContract.Model {
    public HomeModel(){}

    @Override
    public Observable<RequestErrorEntity> IsRest(String token, int type) {
        Observable<RequestErrorEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .IsRest(token, type)
                .compose(RxSchedulers.<RequestErrorEntity>switchThread());
        return observable;
    }

    @Override
    public Observable<CheckUpgradeApkEntity> checkNewVersion() {
        Observable<CheckUpgradeApkEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .checkNewVersion()
                .compose(RxSchedulers.<CheckUpgradeApkEntity>switchThread());
        return observable;
    }

    @Override
    public Observable<RequestErrorStrEntity> update(String token, String lat, String lng) {
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .Update(token, lat, lng)
                .compose(RxSchedulers.<RequestErrorStrEntity>switchThread());
        return observable;
    }

    @Override
    public Observable<RequestErrorStrEntity> uploadRegistrationId() {
        // Reads the token that SignInModel.saveLoginEntity stores under "token". If none is
        // stored, the empty-string default is sent.
        String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");
        String registrationId = JPushInterface.getRegistrationID(BaseApplication.getApplication());
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .jpushRegistrationId(registrationId, 1, 1, token)
                .compose(RxSchedulers.<RequestErrorStrEntity>switchThread());
        return observable;
    }
}
