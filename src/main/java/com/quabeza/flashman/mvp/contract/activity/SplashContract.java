/*
 * Contract for the splash screen. The presenter's getUerInfo takes a token, and the model fetches
 * a LoginEntity for it and can store one through saveLoginEntity. The view moves on through
 * nextStepWithLoginEntity with that entity.
 */
package com.quabeza.flashman.mvp.contract.activity;

import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

/**
 * 类描述: 启动页面契约
 */
public interface SplashContract {

    interface View extends BaseView {

        void nextStepWithLoginEntity(LoginEntity response);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getUerInfo(String token);
    }

    interface Model extends BaseModel {

        Observable<LoginEntity> getUserInfo(String token);
        void saveLoginEntity(LoginEntity entity);
    }
}
