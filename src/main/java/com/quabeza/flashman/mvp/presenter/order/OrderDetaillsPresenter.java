/*
 * Fetches one order's details through the model and reports the outcome to the view. The
 * constructor fills the inherited mView and mModel fields. OrderDetails subscribes to the model's
 * observable and passes the subscription to addSubscribe, so the base presenter keeps hold of it.
 * Transport errors and non-4000 response codes both reach the view as onFail with an empty
 * message.
 */
package com.quabeza.flashman.mvp.presenter.order;

import com.quabeza.flashman.model.json.OrderDetailsEntity;
import com.quabeza.flashman.mvp.contract.order.OrderDetaillsContract;
import com.quabeza.flashman.mvp.model.order.OrderDetaillsModel;

import rx.Subscriber;
import rx.Subscription;

public class OrderDetaillsPresenter extends OrderDetaillsContract.Presenter {


    public OrderDetaillsPresenter(OrderDetaillsContract.View view) {
        mView = view;
        mModel = new OrderDetaillsModel();
    }

    @Override

    public void OrderDetails(String token, String myOrderId, String mine) {
        Subscription mSubscription = mModel.OrderDetails(token, myOrderId, mine)

                .subscribe(new Subscriber<OrderDetailsEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        mView.onFail("");

                    }

                    @Override
                    public void onNext(OrderDetailsEntity list) {


                        //业务逻辑错误
                        int code = list.getCode();

                        // Only code 4000 counts as success. Any other code falls to onFail with an
                        // empty string, so the view cannot tell a rejected request from a network
                        // failure.
                        if (code == 4000) {
                            mView.onSucceedOrderDetails(list);

                        } else {
                            mView.onFail("");
                        }

                    }

                });
        addSubscribe(mSubscription);
    }

}
