/*
 * Pairs an order-details request with its result: the Model's OrderDetails emits an
 * OrderDetailsEntity as an rx Observable, and the View receives it through onSucceedOrderDetails.
 */
package com.quabeza.flashman.mvp.contract.order;

import com.quabeza.flashman.model.json.OrderDetailsEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface OrderDetaillsContract {

    interface View extends BaseView {
        void onSucceedOrderDetails(OrderDetailsEntity data);

    }

    interface Model extends BaseModel {

        Observable<OrderDetailsEntity> OrderDetails(String token, String orderId, String orderType);


    }

    abstract class Presenter extends BasePresenter<OrderDetaillsContract.View, OrderDetaillsContract.Model> {

        /**
         * Takes the same three string arguments as the Model call but returns void instead of an
         * Observable.
         */
        public abstract void OrderDetails(String token, String orderId, String orderType);

    }
}
