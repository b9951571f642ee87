/*
 * Contract for one run-data detail: the model requests it by token, order number and order type,
 * and the view receives it as a RunDataDetailBean. The presenter class only fixes BasePresenter's
 * generic types.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;
import com.quabeza.flashman.entity.RunDataDetailBean;

import io.reactivex.Observable;

public interface RunDataDetailContract {

  interface RunDataDetailView extends BaseView {
    void showRunDataDetail(RunDataDetailBean dataDetail);
  }

  interface RunDataDetailModel extends BaseModel {
    /**
     * orderNo and orderType are both passed as strings along with the token.
     */
    Observable<BaseResponse<RunDataDetailBean>> getRunDataDetail(String token, String orderNo, String orderType);
  }

  abstract class RunDataDetailPresenter extends BasePresenter<RunDataDetailView, RunDataDetailModel> {
  }
}
