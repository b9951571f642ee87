/*
 * Loads pages of errand orders and applies order operations for an OrderView through
 * OrderModelImpl. loadOrderList routes the result by loadType either to a fresh list or to an
 * appended page. operateOrder shows the server message. Both log out on error code 4002, but only
 * loadOrderList shows error messages to the view.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.model.OrderModelImpl;

public class OrderPresenterImpl extends OrderContract.OrderPresenter {

    public OrderPresenterImpl(OrderContract.OrderView mView) {
        this.mView = mView;
        mModel = new OrderModelImpl();
    }

    /**
     * loadType 1 shows a fresh list through showOrderList. Any other value hands the result to
     * showMoreOrders.
     */
    public void loadOrderList(String token, String opt, String num, String dates, final int loadType) {
        // loadType is final so the anonymous subscriber can read it when the response arrives.
        mModel.getOrderList(token, opt, num, dates)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleOrderList((OrderListBean) data, msg, status);
                    }

                    public void handleOrderList(OrderListBean bean, String msg, int status) {
                        // In the loadType 1 branch the view call is skipped when bean or mView is
                        // null.
                        if (loadType == 1) {
                            if (bean != null && mView != null) {
                                mView.showOrderList(bean);
                            }
                        } else {
                            // Any loadType other than 1, for example 0 or 2, lands here, and a
                            // null bean is passed on as it is.
                            mView.showMoreOrders(bean);
                        }
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        super.onError(msg, errorCode);
                        // Errors on list loads reach the view through showOperationResult, and
                        // code 4002 then also returns to login.
                        mView.showOperationResult(msg);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }
                });
    }

    public void operateOrder(String token, String opt, String orderNo, String orderType) {
        mModel.updateOrderStatus(token, opt, orderNo, orderType)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleOperationResult((String) data, msg, status);
                    }

                    public void handleOperationResult(String bean, String msg, int status) {
                        // Success shows the server message to the view.
                        mView.showMessage(msg);

                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // Operation errors are not shown on the view. Beyond BaseSubscriber's
                        // handling, only code 4002 has an effect, returning to login.
                        super.onError(msg, errorCode);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }

                });
    }
}
