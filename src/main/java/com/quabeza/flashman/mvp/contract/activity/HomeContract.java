/*
 * Contract for the home screen. IsRest, checkNewVersion and uploadRegistrationId each exist on
 * both the presenter and the model; the model version returns an Observable of the entity that the
 * matching view callback takes. initLocation has no model method of the same name; update returns
 * the RequestErrorStrEntity that UpdateAddressSucceed takes.
 */
package com.quabeza.flashman.mvp.contract.activity;

import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

/**
 * 类描述: 首页契约
 */
public interface HomeContract {

    interface View extends BaseView {
        /**
         * Besides the response, receives an int isRest, the same type as the state that IsRest is
         * given.
         */
        void onSucceedIsRest(RequestErrorEntity response, int isRest);
        void UpdateAddressSucceed(RequestErrorStrEntity response);
        void VersonSucceed(CheckUpgradeApkEntity response );
        void onUpload(RequestErrorStrEntity response);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void IsRest(String token, int state);
        public abstract void initLocation();
        /**
         * 检查版本号
         */
        public abstract void checkNewVersion();
        public abstract void uploadRegistrationId();
    }

    interface Model extends BaseModel {
        /**
         * 手动自动收单切换
         */
        Observable<RequestErrorEntity> IsRest(String token, int state);
        Observable<RequestErrorStrEntity> uploadRegistrationId();

        /**
         * 检查版本号
         */
        Observable<CheckUpgradeApkEntity> checkNewVersion();

        /**
         * Its three string arguments have the same shape as ApiService.Update's token, latitude
         * and longitude query parameters.
         */
        Observable<RequestErrorStrEntity> update(String token, String s, String valueOf);
    }
}
