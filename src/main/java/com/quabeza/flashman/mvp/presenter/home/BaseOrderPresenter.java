/*
 * Turns order and bill requests from a view into BaseOrderModel calls and routes each result back
 * to that view. Each method first looks for a token and calls isEmptyToken instead of the model
 * when it is empty. Otherwise it subscribes to the Observable the model returns and hands the
 * Subscription to addSubscribe. Results go to the view's onSucceed variants and failures to
 * onFail, and each method picks its own error text. GuardOperation also uses the static
 * GlobalContants.isOperationOrder flag and the buildBeanOperationOrder dialog, so a second
 * GuardOperation call is dropped while one is pending.
 */
package com.quabeza.flashman.mvp.presenter.home;

import android.text.TextUtils;

import com.dou361.dialogui.DialogUIUtils;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.contract.home.BaseOrderContract;
import com.quabeza.flashman.mvp.model.home.BaseOrderModel;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Subscriber;
import rx.Subscription;

public class BaseOrderPresenter  extends BaseOrderContract.Presenter{

    /**
     * Stores the view and creates a BaseOrderModel. Every request method below dereferences mView
     * or mModel, so both must be set first.
     */
    public BaseOrderPresenter(BaseOrderContract.View view){
        this.mView = view;
        mModel     = new BaseOrderModel();
    }

    /**
     * Requests a waiting-order entity with the token stored through SPUtils under the key "token",
     * defaulting to "". A missing or empty stored token goes to isEmptyToken without any model
     * call.
     */
    @Override
    public void GenOrder(String token,String status, String num) {
        String tk = (String) SPUtils.get(BaseApplication.getApplication(), "token","");
        if (TextUtils.isEmpty(tk)) {
            mView.isEmptyToken();
        } else {

            // Status and num pass through unchecked. Each WaitingOrderEntity emitted goes to
            // onSucceed, so several emissions mean several view updates.
            Subscription subscription = mModel.GenOrder(tk, status, num)
                    .subscribe(new Subscriber<WaitingOrderEntity>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // An error with a null or empty message reaches the view with an
                            // empty message.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail(e.getMessage());
                            } else {
                                mView.onFail("");
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(WaitingOrderEntity WaitingOrderEntity) {
                            mView.onSucceed(WaitingOrderEntity);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            // Each call adds one more subscription here; earlier ones are not cancelled by this
            // method.
            addSubscribe(subscription);
        }
    }



    /**
     * Follows the same flow as GenOrder, but checks the token passed in and also forwards adtime.
     * Any error reaches the view as onFail with an empty string, whatever its message.
     */
    @Override
    public void GenOrderListquery(String token,String status, String num, String adtime) {
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {

            Subscription subscription = mModel.GenOrderListquery(token, status, num, adtime)
                    .subscribe(new Subscriber<WaitingOrderEntity>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            mView.onFail("");
                            onCompleted();
                        }

                        @Override
                        public void onNext(WaitingOrderEntity WaitingOrderEntity) {
                            mView.onSucceed(WaitingOrderEntity);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            addSubscribe(subscription);
        }
    }


    /**
     * Runs an order operation of type orderationType on orderNo and shows the shared progress
     * dialog while it runs. The empty-token branch, onError and onNext each dismiss that dialog
     * and reset the busy flag.
     */
    @Override
    public void GuardOperation(String token,final String orderationType, String orderNo, final WaitingOrderEntity.DataBean.OrderInfo model) {
        // Ignore new requests while an order operation is still running
        if ( !GlobalContants.isOperationOrder) {
            GlobalContants.isOperationOrder = true;
            GlobalContants.buildBeanOperationOrder.show();

            // The token is only checked after the dialog is shown, so this branch has to undo both
            // the dialog and the flag itself.
            if (TextUtils.isEmpty(token)) {
                DialogUIUtils.dismiss(GlobalContants.buildBeanOperationOrder);
                GlobalContants.isOperationOrder = false;
                mView.isEmptyToken();
            } else {
                Subscription subscription = mModel.GuardOperation(token, orderationType, orderNo, model)
                        .subscribe(new Subscriber<RequestErrorEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.onFail("");
                                DialogUIUtils.dismiss(GlobalContants.buildBeanOperationOrder);
                                GlobalContants.isOperationOrder = false;
                                onCompleted();
                            }

                            @Override
                            public void onNext(RequestErrorEntity RequestErrorEntity) {
                                // The dialog and the flag are cleared before the switch, so a new
                                // GuardOperation can start while the view is still handling this
                                // result.
                                DialogUIUtils.dismiss(GlobalContants.buildBeanOperationOrder);
                                GlobalContants.isOperationOrder = false;
                                // 4000 calls onSucceedGuardOperation and also calls T.showShort
                                // when orderationType is "1". 4002 goes to isEmptyToken. 4005 only
                                // calls T.showShort and tells the view nothing. Any other code
                                // calls T.showShort with a generic message and still calls
                                // onSucceedGuardOperation, so the view must check the entity's
                                // code itself.
                                switch (RequestErrorEntity.getCode()) {
                                    case 4000:
                                       // orderationType is dereferenced here, so it must be
                                       // non-null whenever the reply code is 4000.
                                       if (orderationType.equals("1")) {
                                           T.showShort("接取订单成功");
                                       }
                                        mView.onSucceedGuardOperation(RequestErrorEntity);
                                        break;
                                    case 4002:
                                        mView.isEmptyToken();
                                        break;
                                    case 4005:
                                        T.showShort("未开工, 无法接单");
                                        break;
                                    default:
                                        T.showShort("订单操作错误");
                                        mView.onSucceedGuardOperation(RequestErrorEntity);
                                        break;
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                addSubscribe(subscription);
            }
        }
    }

    /**
     * Fetches a BillEntity for num and delivers it through onSucceedBill. An error with no message
     * is reported as e.toString(), so this path never sends the view an empty string.
     */
    @Override
    public void DAILYBILL(String token,String num) {
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {

            Subscription subscription = mModel.DAILYBILL(token, num)
                    .subscribe(new Subscriber<BillEntity>() {

                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail(e.getMessage());
                            } else {
                                mView.onFail(e.toString());
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(BillEntity BillEntity) {
                            mView.onSucceedBill(BillEntity);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            addSubscribe(subscription);
        }
    }

    /**
     * Fetches the orders behind one bill, chosen by billTime, orderType and num, and delivers them
     * through onSucceedBillorder. Errors use the same message-or-toString fallback as DAILYBILL.
     */
    @Override
    public void DAILYBILLORDERINFO(String token,String billTime, String orderType,String num) {
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {

            Subscription subscription = mModel.DAILYBILLORDERINFO(token, billTime, orderType, num)
                    .subscribe(new Subscriber<BillOrderEntity>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail(e.getMessage());
                            } else {
                                mView.onFail(e.toString());
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(BillOrderEntity Entity) {
                            mView.onSucceedBillorder(Entity);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
            addSubscribe(subscription);
        }
    }

}
