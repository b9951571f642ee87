/*
 * Declares one query: Select emits a DetailsShopEntity as an rx Observable, the Presenter repeats
 * its signature with a void return, and the View gets the entity in onSucceed.
 */
package com.quabeza.flashman.mvp.contract.setting;

import com.quabeza.flashman.model.json.DetailsShopEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface SetDealDetailsContract {

    interface View extends BaseView {
        void onSucceed(DetailsShopEntity data);

    }

    interface Model extends BaseModel {
        Observable<DetailsShopEntity> Select(String token, int type, String selectDate);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void Select(String token, int type, String selectDate);
    }
}
