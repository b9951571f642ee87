/*
 * Binds an empty view, model and presenter trio to the shared MVP bases, so the screen gets only
 * what BaseView, BaseModel and BasePresenter supply.
 */
package com.quabeza.flashman.mvp.contract.function;

import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

public interface TextPlainContract {

    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, TextPlainContract.Model> {


    }

}
