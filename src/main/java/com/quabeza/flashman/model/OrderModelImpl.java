/*
 * Serves the order list screen. One request pages through errand orders and one applies an
 * operation to a single order. Both forward their strings unchanged to the shared API service and
 * apply the shared scheduler transformer.
 */
package com.quabeza.flashman.model;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.net.RxSchedulers;

import io.reactivex.Observable;

public class OrderModelImpl implements OrderContract.OrderModel {

    /**
     * opt, num and dates are forwarded as strings, unchanged.
     */
    @Override
    public Observable<BaseResponse<OrderListBean>> getOrderList(String token, String opt, String num, String dates) {
        // The list comes from the getErrandOrderList endpoint; OrderPresenterImpl decides whether
        // the result is a first page or a further one.
        return ApiClient.getInstance().getApiService()
                .getErrandOrderList(token, opt, num, dates)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * opt and orderType are forwarded as given; nothing here checks them.
     */
    @Override
    public Observable<BaseResponse<String>> updateOrderStatus(String token, String opt, String orderNo, String orderType) {

        return ApiClient.getInstance().getApiService()
                .errandOrderOperation(token, opt, orderNo, orderType)
                .compose(RxSchedulers.applySchedulers());
    }
}
