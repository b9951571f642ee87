/*
 * Declares one request: the Model's AddComplain takes a token and the text and emits a
 * RequestErrorEntity as an rx Observable, which the View receives in onSucceed.
 */
package com.quabeza.flashman.mvp.contract.setting.child;

import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface FeedbackIdeaContract {

    interface View extends BaseView {
        void onSucceed(RequestErrorEntity data);

    }

    interface Model extends BaseModel {

        Observable<RequestErrorEntity> AddComplain(String token, String content_textPlain);
    }

    abstract class Presenter extends BasePresenter<View, FeedbackIdeaContract.Model> {

        /**
         * Mirrors the Model call with a void return.
         */
        public abstract void AddComplain(String token, String content_textPlain);

    }
}
