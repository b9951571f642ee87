/*
 * Pairs two password requests with their callbacks: the Model emits a RequestErrorStrEntity for
 * both ChangePassword and ForgetPwd, and the Presenter declares both with void returns.
 */
package com.quabeza.flashman.mvp.contract.setting.child;

import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface ChangePasswordContract {

    interface View extends BaseView {

       /**
        * Both requests emit the same entity type, so each one gets its own callback to keep the
        * results apart.
        */
       void onSucceedChangePassword(RequestErrorStrEntity data);
       void onSucceedForgetPwd(RequestErrorStrEntity data);
    }

    interface Model extends BaseModel {
        Observable<RequestErrorStrEntity>ChangePassword(String token,String oldPwd,String newPwd);
        /**
         * Takes a phone and a password, with no token.
         */
        Observable<RequestErrorStrEntity>ForgetPwd(String phone, String password);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void ChangePassword(String token,String oldPwd,String newPwd);
        public abstract void ForgetPwd(String phone, String password);

    }
}
