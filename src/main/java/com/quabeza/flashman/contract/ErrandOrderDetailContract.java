package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;

import io.reactivex.Observable;

public interface ErrandOrderDetailContract {

  interface ErrandOrderDetailView extends BaseView {
    void showErrandOrderDetail(GuaErrandOrderDetailDTO orderDetail);
    void showError(String message);
  }

  interface ErrandOrderDetailModel extends BaseModel {
    /**
     * Takes orderNo and orderType strings besides the token. The view gets either the detail or an
     * error message.
     */
    Observable<BaseResponse<GuaErrandOrderDetailDTO>> getErrandOrderDetail(String token, String orderNo, String orderType);
  }

  abstract class ErrandOrderDetailPresenter extends BasePresenter<ErrandOrderDetailView, ErrandOrderDetailModel> {
  }
}
