/*
 * Fetches the run data detail of one order. The token, order number and order type go to the
 * shared API service, and the shared scheduler transformer is applied before RunDataPresenterImpl
 * subscribes.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.RunDataDetailBean;
import com.quabeza.flashman.contract.RunDataDetailContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class RunDataModelImpl implements RunDataDetailContract.RunDataDetailModel {
    /**
     * The three strings go to getRunDataDetail in exactly this order.
     */
    @Override
    public Observable<BaseResponse<RunDataDetailBean>> getRunDataDetail(String token, String orderNo, String orderType) {
        // The service is looked up through ApiClient on each call rather than held in a field.
        return ApiClient.getInstance().getApiService()
                .getRunDataDetail(token, orderNo, orderType)
                .compose(RxSchedulers.applySchedulers());
    }
}
