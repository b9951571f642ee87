/*
 * Defines the order screens' request and callback pairs. The Model exposes each backend call as an
 * rx Observable of a JSON entity. The Presenter mirrors every Model method by name and parameters
 * but returns void. The View takes each entity type through its own onSucceed callback.
 */
package com.quabeza.flashman.mvp.contract.home;

import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface BaseOrderContract {

    interface View extends BaseView {

        /**
         * Takes a single OrderInfo, the same type GuardOperation receives, so one row's data can
         * be passed back on its own rather than as a whole WaitingOrderEntity.
         */
        void refreshItem(WaitingOrderEntity.DataBean.OrderInfo orderInfo);

        /**
         * Both GenOrderListquery and GenOrder emit WaitingOrderEntity, so results from either call
         * arrive here and the type alone does not tell them apart.
         */
        void onSucceed(WaitingOrderEntity data);
        void onSucceedGuardOperation(RequestErrorEntity data);
        void onSucceedBill(BillEntity data);
        void onSucceedBillorder(BillOrderEntity data);

    }

    interface Model extends BaseModel {

        /**
         * Receives the whole OrderInfo alongside its orderId, not just the key.
         */
        Observable<RequestErrorEntity> GuardOperation(String token,String orderId,String option,WaitingOrderEntity.DataBean.OrderInfo orderInfo);

        /**
         * Page index and size are passed as strings, so callers must format the numbers before
         * calling.
         */
        Observable<WaitingOrderEntity> GenOrderListquery(String token,String type,String pageIndex,String pageSize);
        Observable<WaitingOrderEntity> GenOrder(String token,String orderNum,String status);
        Observable<BillEntity> DAILYBILL(String token, String date);
        Observable<BillOrderEntity>DAILYBILLORDERINFO(String token,String shopId,String type,String selectDate);
    }

    abstract class Presenter extends BasePresenter<View, BaseOrderContract.Model> {
        public abstract void GuardOperation(String token,String orderId,String option,WaitingOrderEntity.DataBean.OrderInfo orderInfo);

        public abstract void GenOrderListquery(String token,String type,String pageIndex,String pageSize);
        public abstract void GenOrder(String token,String orderNum,String status);
        public abstract void DAILYBILL(String token, String date);
        public abstract void DAILYBILLORDERINFO(String token,String shopId,String type,String selectDate);


    }
}
