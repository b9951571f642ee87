/*
 * Binds the given view and a new SetAlterPhoneModel into the inherited mView and mModel fields; it
 * adds no request methods of its own.
 */
package com.quabeza.flashman.mvp.presenter.setting;

import com.quabeza.flashman.mvp.contract.setting.SetAlterPhoneContract;
import com.quabeza.flashman.mvp.model.setting.SetAlterPhoneModel;

public class SetAlterPhonePresenter extends SetAlterPhoneContract.Presenter {


    public SetAlterPhonePresenter(SetAlterPhoneContract.View view) {
        mView = view;
        mModel = new SetAlterPhoneModel();
    }

}
