package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.StringAndIntContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class RechargeModelImpl implements StringAndIntContract.StringAndIntModel {

    /**
     * Both arguments go to requestByString unchanged.
     */
    @Override
    public Observable<BaseResponse<String>> requestByString(String token, String value) {
        return ApiClient.getInstance().getApiService()
                .login(token, value)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * This request takes a phone instead of a token. GuardModelImpl.submitGuardSale calls the same
     * requestWithParams endpoint.
     */
    @Override
    public Observable<BaseResponse<String>> requestWithParams(String phone, int configId, int payType, String showType) {
        return ApiClient.getInstance().getApiService()
                .userQuit(phone, configId, payType, showType)
                .compose(RxSchedulers.applySchedulers());
    }
}
