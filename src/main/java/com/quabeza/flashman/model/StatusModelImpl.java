package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.IntParamContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * The int state is sent unconverted. StatusPresenterImpl reads the outcome from the error codes
 * this request returns.
 */
public class StatusModelImpl implements IntParamContract.IntParamModel {

    @Override
    public Observable<BaseResponse<String>> setGuardRestState(String token, int state) {
        return ApiClient.getInstance().getApiService()
                .setGuardRestState(token, state)
                .compose(RxSchedulers.applySchedulers());
    }
}
