package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Order model. Each call gets the shared ApiClient service and applies the common RxSchedulers
 * transformer before returning the request.
 */
public class OrderModelImpl implements OrderContract.OrderModel {

    /**
     * page and pageSize are forwarded as strings, unchanged.
     */
    @Override
    public Observable<BaseResponse<OrderListBean>> getOrderList(String token, String userId, String page, String pageSize) {
        return ApiClient.getInstance().getApiService()
                .getErrandOrderList(token, userId, page, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * status and reason are forwarded as given; nothing here checks them.
     */
    @Override
    public Observable<BaseResponse<String>> updateOrderStatus(String token, String orderId, String status, String reason) {

        return ApiClient.getInstance().getApiService()
                .errandOrderOperation(token, orderId, status, reason)
                .compose(RxSchedulers.applySchedulers());
    }
}
