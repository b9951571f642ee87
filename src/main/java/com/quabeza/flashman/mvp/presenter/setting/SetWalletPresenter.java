/*
 * Binds the given view and a new SetWalletModel into the inherited mView and mModel fields; no
 * request methods are added here.
 */
package com.quabeza.flashman.mvp.presenter.setting;

import com.quabeza.flashman.mvp.contract.setting.SetWalletContract;
import com.quabeza.flashman.mvp.model.setting.SetWalletModel;

public class SetWalletPresenter extends SetWalletContract.Presenter {


    public SetWalletPresenter(SetWalletContract.View view) {
        mView = view;
        mModel = new SetWalletModel();
    }

}
