package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.contract.UserContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.k;

/**
 * Model behind MainPresenterImpl: version check, user info and user update.
 */
public class MainModelImpl implements UserContract.UserModel {

    /**
     * Takes no token argument, unlike the other requests here.
     */
    @Override
    public k<BaseResponse<CheckVersionBean>> getCheckVersion() {
        return ApiClient.getInstance().getApiService()
                .getCheckVersion()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public k<BaseResponse<UserInfoBean>> getUserInfo(String token) {
        return ApiClient.getInstance().getApiService()
                .getUserInfo(token)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * All three arguments are strings, so the compiler cannot catch a swapped order; callers must
     * keep it.
     */
    @Override
    public k<BaseResponse<String>> updateUser(String token, String userId, String position) {
        return ApiClient.getInstance().getApiService()
                .updateUser(token, userId, position)
                .compose(RxSchedulers.applySchedulers());
    }
}
