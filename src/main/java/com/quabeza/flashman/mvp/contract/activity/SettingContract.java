/*
 * Contract for the settings screen. GuardSale, getAppUpdate and jpushRegistrationId are declared
 * on both the presenter and the model, and each model version returns an Observable of the entity
 * that a view callback takes. showShare exists only on the presenter and needs a Context, a
 * platform string and a flag for showing the content editor.
 */
package com.quabeza.flashman.mvp.contract.activity;

import android.content.Context;

import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.model.json.QueryInComeDetailsEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

/**
 * 设置页面 页面 合约
 */
public interface SettingContract {

    interface View extends BaseView {

        void onSucceedGuardSale(GuardSaleEntity response);
        void onSucceedQueryInComeDetails(QueryInComeDetailsEntity response);
        void onAppUpdateSucceed(CheckUpgradeApkEntity response);
        /**
         * Takes the same RequestErrorStrEntity type that the model's jpushRegistrationId
         * Observable emits.
         */
        void onLogOut(RequestErrorStrEntity response);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void GuardSale(String token);
        public abstract void getAppUpdate();
        public abstract void showShare(Context context, String platformToShare, boolean showContentEdit);
        /**
         * Its argument order, a string, two ints and then the token, matches
         * ApiService.jpushRegistrationId's four parameters.
         */
        public abstract void jpushRegistrationId(String packString, int index, int currentState, String token);
    }

    interface Model extends BaseModel {
        Observable<CheckUpgradeApkEntity> getAppUpdate();
        Observable<GuardSaleEntity> GuardSale(String token);
        Observable<RequestErrorStrEntity> jpushRegistrationId(String packString, int index, int currentState, String token);

    }
}
