package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.SimpleStringContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Single-request model. The phone and new password go to the forgotten-password request
 * unchanged, with the shared scheduler transformer applied.
 */
public class PasswordModelImpl implements SimpleStringContract.SimpleStringModel {

    @Override
    public Observable<BaseResponse<String>> forgetPassword(String guardPhone, String newPassword) {
        return ApiClient.getInstance().getApiService()
                .forgetPassword(guardPhone, newPassword)
                .compose(RxSchedulers.applySchedulers());
    }
}
