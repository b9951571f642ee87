package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.StringAndIntContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.k;

public class RechargeModelImpl implements StringAndIntContract.StringAndIntModel {

    /**
     * Both arguments go to requestByString unchanged.
     */
    @Override
    public k<BaseResponse<String>> requestByString(String token, String value) {
        return ApiClient.getInstance().getApiService()
                .requestByString(token, value)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * This request takes a phone instead of a token. GuardModelImpl.submitGuardSale calls the same
     * requestWithParams endpoint.
     */
    @Override
    public k<BaseResponse<String>> requestWithParams(String phone, int configId, int payType, String showType) {
        return ApiClient.getInstance().getApiService()
                .requestWithParams(phone, configId, payType, showType)
                .compose(RxSchedulers.applySchedulers());
    }
}
