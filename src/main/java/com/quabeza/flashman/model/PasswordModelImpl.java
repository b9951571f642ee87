package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.SimpleStringContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Single-request model. The token and value go to requestString unchanged, with the shared
 * scheduler transformer applied.
 */
public class PasswordModelImpl implements SimpleStringContract.SimpleStringModel {

    @Override
    public Observable<BaseResponse<String>> requestString(String token, String value) {
        return ApiClient.getInstance().getApiService()
                .forgetPassword(token, value)
                .compose(RxSchedulers.applySchedulers());
    }
}
