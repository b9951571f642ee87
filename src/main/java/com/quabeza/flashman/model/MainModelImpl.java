/*
 * Backs the main screen with three requests: the version check, the courier information for a
 * token, and a location upload. Each forwards its arguments unchanged to the shared API service
 * and applies the shared scheduler transformer.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.contract.UserContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class MainModelImpl implements UserContract.UserModel {

    @Override
    public Observable<BaseResponse<CheckVersionBean>> getCheckVersion() {
        return ApiClient.getInstance().getApiService()
                .checkVersion()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo(String token) {
        // The user information comes from the getGuardInfo endpoint and is typed as UserInfoBean.
        return ApiClient.getInstance().getApiService()
                .getGuardInfo(token)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponse<String>> uploadLocation(String token, String latitude, String longitude) {
        // Coordinates are sent as strings to acquireGuardSite, latitude first and longitude
        // second.
        return ApiClient.getInstance().getApiService()
                .acquireGuardSite(token, latitude, longitude)
                .compose(RxSchedulers.applySchedulers());
    }
}
