package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Account model with two requests that differ only in whether the extra value is sent.
 */
public class AccountModelImpl implements TextActionContract.TextActionModel {

    /**
     * All three arguments go to requestActionWithExtra unchanged, in this order.
     */
    @Override
    public Observable<BaseResponse<String>> requestActionWithExtra(String token, String value, String extra) {
        return ApiClient.getInstance().getApiService()
                .changePassword(token, value, extra)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponse<String>> requestAction(String token, String value) {
        return ApiClient.getInstance().getApiService()
                .forgetPassword(token, value)
                .compose(RxSchedulers.applySchedulers());
    }
}
