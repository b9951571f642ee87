/*
 * Groups three requests behind GuardSaleContract: the sale data for a token, binding a push
 * registration id, and the version check. Each method fetches the service from ApiClient, forwards
 * its arguments unchanged and applies the shared scheduler transformer, and no state is kept
 * between calls.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.GuardSaleBean;
import com.quabeza.flashman.contract.GuardSaleContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class GuardModelImpl implements GuardSaleContract.GuardSaleModel {

    @Override
    public Observable<BaseResponse<GuardSaleBean>> getGuardSale(String token) {
        return ApiClient.getInstance().getApiService()
                .getGuardSale(token)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The same endpoint as RechargeModelImpl's jpushRegistrationId.
     */
    @Override
    public Observable<BaseResponse<String>> jpushRegistrationId(String registrationId, int type, int status, String token) {
        // The endpoint method is named userQuit; the registration id, type, status and token go to
        // it in the same order as this method's parameters.
        return ApiClient.getInstance().getApiService()
                .userQuit(registrationId, type, status, token)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponse<CheckVersionBean>> getCheckVersion() {
        return ApiClient.getInstance().getApiService()
                .checkVersion()
                .compose(RxSchedulers.applySchedulers());
    }
}
