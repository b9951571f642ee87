package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.contract.TextActionContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Account model: the password change, which needs the old password, and the forgotten-password
 * reset.
 */
public class AccountModelImpl implements TextActionContract.TextActionModel {

    /**
     * All three arguments go to the request unchanged, in this order.
     */
    @Override
    public Observable<BaseResponse<String>> changePassword(String token, String oldPassword, String newPassword) {
        return ApiClient.getInstance().getApiService()
                .changePassword(token, oldPassword, newPassword)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponse<String>> forgetPassword(String guardPhone, String newPassword) {
        return ApiClient.getInstance().getApiService()
                .forgetPassword(guardPhone, newPassword)
                .compose(RxSchedulers.applySchedulers());
    }
}
