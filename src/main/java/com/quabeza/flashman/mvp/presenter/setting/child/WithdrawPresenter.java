/*
 * Binds the given view and a new WithdrawModel into the inherited mView and mModel fields; this
 * presenter adds no request methods.
 */
package com.quabeza.flashman.mvp.presenter.setting.child;

import com.quabeza.flashman.mvp.contract.setting.child.WithdrawContract;
import com.quabeza.flashman.mvp.model.setting.child.WithdrawModel;

public class WithdrawPresenter extends WithdrawContract.Presenter {


    public WithdrawPresenter(WithdrawContract.View view) {
        mView = view;
        mModel = new WithdrawModel();
    }

}
