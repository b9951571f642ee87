package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.SingleStringContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class FeedbackModelImpl implements SingleStringContract.SingleStringModel {

    /**
     * requestSingle is served by the same requestAction endpoint that
     * AccountModelImpl.requestAction calls.
     */
    @Override
    public Observable<BaseResponse<String>> requestSingle(String token, String value) {
        return ApiClient.getInstance().getApiService()
                .addComplain(token, value)
                .compose(RxSchedulers.applySchedulers());
    }
}
