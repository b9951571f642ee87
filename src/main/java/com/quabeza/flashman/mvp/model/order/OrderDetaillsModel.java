/*
 * Fetches one order's details: OrderDetails passes the token, order number and order type
 * unchanged to the shared API service and returns that observable with RxSchedulers.switchThread
 * applied, leaving subscription and response-code handling to the caller.
 */
package com.quabeza.flashman.mvp.model.order;

import com.quabeza.flashman.model.json.OrderDetailsEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.order.OrderDetaillsContract;

import rx.Observable;

public class OrderDetaillsModel implements OrderDetaillsContract.Model {
    @Override
    public Observable<OrderDetailsEntity> OrderDetails(String token, String orderno, String ordertype) {
        return ApiEngine.getInstance().getApiService().OrderDetails(token, orderno, ordertype).compose(RxSchedulers.<OrderDetailsEntity>switchThread());
    }
}
