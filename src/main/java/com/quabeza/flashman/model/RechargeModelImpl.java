package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.StringAndIntContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class RechargeModelImpl implements StringAndIntContract.StringAndIntModel {

    /**
     * Both arguments go to the sign-in request unchanged.
     */
    @Override
    public Observable<BaseResponse<String>> login(String guardPhone, String password) {
        return ApiClient.getInstance().getApiService()
                .login(guardPhone, password)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Binds the push registration id to the signed-in courier. GuardModelImpl.jpushRegistrationId calls
     * the same endpoint.
     */
    @Override
    public Observable<BaseResponse<String>> jpushRegistrationId(String registrationId, int type, int status, String token) {
        return ApiClient.getInstance().getApiService()
                .userQuit(registrationId, type, status, token)
                .compose(RxSchedulers.applySchedulers());
    }
}
