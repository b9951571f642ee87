package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.contract.OrderContract;
import com.quabeza.flashman.model.OrderModelImpl;

/**
 * Order list presenter. It creates its own OrderModelImpl and reports to the view it is given.
 */
public class OrderPresenterImpl extends OrderContract.OrderPresenter {

    public OrderPresenterImpl(OrderContract.OrderView mView) {
        this.mView = mView;
        mModel = new OrderModelImpl();
    }

    /**
     * type 1 shows a fresh list through showOrderList. Any other value hands the result to
     * showMoreOrders.
     */
    public void loadOrderList(String token, String userId, String page, String pageSize, final int type) {
        mModel.getOrderList(token, userId, page, pageSize)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleOrderList((OrderListBean) data, msg, status);
                    }

                    public void handleOrderList(OrderListBean bean, String msg, int status) {
                        // In the type 1 branch the view call is skipped when bean or mView is
                        // null.
                        if (type == 1) {
                            if (bean != null && mView != null) {
                                mView.showOrderList(bean);
                            }
                        } else {
                            mView.showMoreOrders(bean);
                        }
                    }

                    // The error message is shown first. Code 4002 then sends the user back to
                    // login.
                    @Override
                    public void onError(String msg, int errorCode) {
                        super.onError(msg, errorCode);
                        mView.showOperationResult(msg);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }
                });
    }

    /**
     * On success only the server message is shown; the returned data is ignored.
     */
    public void cancelOrder(String token, String orderId, String status, String reason) {
        mModel.updateOrderStatus(token, orderId, status, reason)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleOperationResult((String) data, msg, status);
                    }

                    public void handleOperationResult(String bean, String msg, int status) {
                        mView.showMessage(msg);

                    }

                    // Errors are not shown to the view here; only code 4002 triggers logout.
                    @Override
                    public void onError(String msg, int errorCode) {
                        super.onError(msg, errorCode);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }

                });
    }
}
