/*
 * Sends a feedback text with the token through the shared API service and applies the shared
 * scheduler transformer; FeedbackPresenterImpl subscribes to the returned Observable.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.SingleStringContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class FeedbackModelImpl implements SingleStringContract.SingleStringModel {

    @Override
    public Observable<BaseResponse<String>> addComplain(String token, String talkContent) {
        return ApiClient.getInstance().getApiService()
                .addComplain(token, talkContent)
                .compose(RxSchedulers.applySchedulers());
    }
}
