/*
 * Builds the order and bill requests for the home tabs: paged order lists, filtered order queries,
 * an order operation, and daily bills with their per-day orders. Every method calls one ApiEngine
 * service endpoint, composes it with RxSchedulers.switchThread() and returns the Observable
 * without subscribing. All arguments arrive as strings, page indexes included, and are forwarded
 * unconverted. Any numeric formatting is left to the caller.
 */
package com.quabeza.flashman.mvp.model.home;

import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.home.BaseOrderContract;

import retrofit2.Retrofit;

import rx.Observable;

public class BaseOrderModel implements BaseOrderContract.Model {
    private Retrofit retrofit;

    public BaseOrderModel() {
    }

    @Override
    public Observable<WaitingOrderEntity> GenOrder(String token, String queryType, String pageIndex) {
        Observable<WaitingOrderEntity> Observable = ApiEngine.getInstance()
                .getApiService()
                .GenOrderList(token, queryType,pageIndex)
                .compose(RxSchedulers.switchThread());
        return Observable;
    }

    @Override
    public Observable<WaitingOrderEntity> GenOrderListquery(String token, String orderType, String batch, String queryTime) {
        Observable<WaitingOrderEntity> Observable = ApiEngine.getInstance()
                .getApiService()
                .GenOrderListquery(token, orderType,batch,queryTime)
                .compose(RxSchedulers.switchThread());
        return Observable;
    }

    @Override
    public Observable<RequestErrorEntity> GuardOperation(String token,
                                                                          String type,
                                                                          String orderNo,
                                                                         WaitingOrderEntity.DataBean.OrderInfo orderModel) {

        Observable<RequestErrorEntity> Observable = ApiEngine.getInstance()
                .getApiService()
                .GuardOperation(token, type,orderNo,"1")
                .compose(RxSchedulers.switchThread());
        return Observable;
    }

    @Override
    public Observable<BillEntity> DAILYBILL(String token, String pageIndex) {
        Observable<BillEntity> Observable = ApiEngine.getInstance()
                .getApiService()
                .DAILYBILL(token,pageIndex)
                .compose(RxSchedulers.switchThread());
        return Observable;
    }

    @Override
    public Observable<BillOrderEntity> DAILYBILLORDERINFO(String token,String billDate,String type, String pageIndex) {
        Observable<BillOrderEntity> Observable = ApiEngine.getInstance()
                .getApiService()
                .DAILYBILLORDERINFO(token,billDate,type, pageIndex)
                .compose(RxSchedulers.switchThread());
        return Observable;
    }


}
