/*
 * Contract for the guide screen. The presenter's initGuide is abstract, the view offers initGuide
 * along with BaseView's callbacks, and the model adds nothing.
 */
package com.quabeza.flashman.mvp.contract.activity;

import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

/**
 * GuideContract 类描述: 进入引导页合约
 */

public interface GuideContract {
    interface View extends BaseView {
        void initGuide();

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void initGuide();
    }

    interface Model extends BaseModel {
    }
}
