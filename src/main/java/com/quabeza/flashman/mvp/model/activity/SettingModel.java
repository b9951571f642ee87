/*
 * Wraps the settings screen's three requests. Each is a single ApiEngine service call composed
 * with RxSchedulers.switchThread() and returned as an Observable for the caller to subscribe to.
 * No state is kept between calls.
 */
package com.quabeza.flashman.mvp.model.activity;

import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.activity.SettingContract;

import rx.Observable;

public class SettingModel implements SettingContract.Model {
    public SettingModel(){}

    @Override
    public Observable<GuardSaleEntity> GuardSale(String token) {
        Observable<GuardSaleEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .GuardSale(token)
                .compose(RxSchedulers.<GuardSaleEntity>switchThread());
        return observable;
    }

    @Override
    public Observable<CheckUpgradeApkEntity> getAppUpdate() {
        Observable<CheckUpgradeApkEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .checkNewVersion()
                .compose(RxSchedulers.<CheckUpgradeApkEntity>switchThread());
        return observable;
    }

    @Override
    public Observable<RequestErrorStrEntity> jpushRegistrationId(String regid, int type, int status, String token) {
        Observable<RequestErrorStrEntity> observable = ApiEngine.getInstance()
                .getApiService()
                .jpushRegistrationId(regid, type, status, token)
                .compose(RxSchedulers.<RequestErrorStrEntity>switchThread());
        return observable;
    }
}
