/*
 * Contract for the pending-order screen. SelAllOrder is declared on both the presenter and the
 * model with the same four arguments. The model returns an Observable of RequestErrorEntity, which
 * is the type onSucceedSelAllOrder takes.
 */
package com.quabeza.flashman.mvp.contract.activity;

import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

/**
 * 类描述: 待接单页面契约
 */
public interface QueryOrderContract {

    interface View extends BaseView {
        void onSucceedSelAllOrder(RequestErrorEntity response);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void SelAllOrder(String token, int index, String num, int orderType);
    }

    interface Model extends BaseModel {
        /**
         * 查询全部订单
         */
        Observable<RequestErrorEntity> SelAllOrder(String token, int index, String num, int orderType);
    }
}
