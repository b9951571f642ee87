package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;
import com.quabeza.flashman.contract.ErrandOrderDetailContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class ErrandModelImpl implements ErrandOrderDetailContract.ErrandOrderDetailModel {

    /**
     * type and orderId are forwarded as strings. ErrandPresenterImpl supplies its status argument
     * as type.
     */
    @Override
    public Observable<BaseResponse<GuaErrandOrderDetailDTO>> getErrandOrderDetail(String token, String type, String orderId) {
        return ApiClient.getInstance().getApiService()
                .getErrandOrderDetail(token, type, orderId)
                .compose(RxSchedulers.applySchedulers());
    }
}
