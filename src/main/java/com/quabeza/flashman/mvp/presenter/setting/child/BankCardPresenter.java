/*
 * Binds the given view and a new BankCardModel into the inherited mView and mModel fields; this
 * presenter adds no request methods.
 */
package com.quabeza.flashman.mvp.presenter.setting.child;

import com.quabeza.flashman.mvp.contract.setting.child.BankCardContract;
import com.quabeza.flashman.mvp.model.setting.child.BankCardModel;

public class BankCardPresenter extends BankCardContract.Presenter {


    public BankCardPresenter(BankCardContract.View view) {
        mView = view;
        mModel = new BankCardModel();
    }

}
