/*
 * Wraps the errand order detail request. The token, order number and order type go unchanged to
 * the shared API service, and the shared scheduler transformer is applied before the presenter
 * subscribes.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;
import com.quabeza.flashman.contract.ErrandOrderDetailContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class ErrandModelImpl implements ErrandOrderDetailContract.ErrandOrderDetailModel {

    /**
     * orderNo and orderType are forwarded as strings.
     */
    @Override
    public Observable<BaseResponse<GuaErrandOrderDetailDTO>> getErrandOrderDetail(String token, String orderNo, String orderType) {
        // ApiClient.getInstance() is asked on every call, and no service reference is kept in a
        // field.
        return ApiClient.getInstance().getApiService()
                .getErrandOrderDetail(token, orderNo, orderType)
                .compose(RxSchedulers.applySchedulers());
    }
}
