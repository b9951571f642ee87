/*
 * Ties the guard-sale screen's view, model and presenter types together. Each model call returns
 * an Observable of BaseResponse, the element type BaseSubscriber consumes, and the abstract
 * presenter fixes BasePresenter's generic types.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.GuardSaleBean;

import io.reactivex.Observable;

public interface GuardSaleContract {

  interface GuardSaleView extends BaseView {
    void showGuardSale(GuardSaleBean guardSale);
    void showMessage(String message);
    void showCheckVersion(CheckVersionBean versionBean);
  }

  interface GuardSaleModel extends BaseModel {
    Observable<BaseResponse<GuardSaleBean>> getGuardSale(String token);
    /**
     * type and status are ints and token is a string.
     */
    Observable<BaseResponse<String>> jpushRegistrationId(String registrationId, int type, int status, String token);
    /**
     * The version check takes no token, unlike the other two requests.
     */
    Observable<BaseResponse<CheckVersionBean>> getCheckVersion();
  }

  abstract class GuardSalePresenter extends BasePresenter<GuardSaleView, GuardSaleModel> {
  }
}
