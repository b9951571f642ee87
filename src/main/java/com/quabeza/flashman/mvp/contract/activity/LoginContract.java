/*
 * Contract for the login screen. go2ProtocolString needs the caller's FragmentManager and an int
 * index. The view exposes setToolbarTitle and login, and the model adds nothing to BaseModel.
 */
package com.quabeza.flashman.mvp.contract.activity;

import android.support.v4.app.FragmentManager;

import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

/**
 * LoginContract 类描述: 登录合约
 */

public interface LoginContract {
    interface View extends BaseView {
        void setToolbarTitle(String title);
        void login();

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void go2ProtocolString(FragmentManager fragmentManager, int index);
    }

    interface Model extends BaseModel {
    }
}
