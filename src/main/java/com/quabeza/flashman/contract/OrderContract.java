/*
 * Contract for the order list screen. The model fetches a page of orders and changes an order's
 * status, while the view has separate callbacks for a first list, appended orders, an operation
 * result and plain messages.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;
import com.quabeza.flashman.entity.OrderListBean;

import io.reactivex.Observable;

public interface OrderContract {

  interface OrderView extends BaseView {
    void showOrderList(OrderListBean orderList);
    void showMoreOrders(OrderListBean orderList);
    void showOperationResult(String message);
    void showMessage(String message);
  }

  interface OrderModel extends BaseModel {
    /**
     * opt, num and dates are all sent as strings.
     */
    Observable<BaseResponse<OrderListBean>> getOrderList(String token, String opt, String num, String dates);
    Observable<BaseResponse<String>> updateOrderStatus(String token, String opt, String orderNo, String orderType);
  }

  /**
   * Empty abstract class that fixes BasePresenter's view and model types for concrete order
   * presenters.
   */
  abstract class OrderPresenter extends BasePresenter<OrderView, OrderModel> {
  }
}
