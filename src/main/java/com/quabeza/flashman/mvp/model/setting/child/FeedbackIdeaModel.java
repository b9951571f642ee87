/*
 * Submits feedback text: AddComplain forwards the token and content unchanged to the shared API
 * service and returns its observable with RxSchedulers.switchThread applied; the caller subscribes
 * and reads the response code.
 */
package com.quabeza.flashman.mvp.model.setting.child;

import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.setting.child.FeedbackIdeaContract;

import rx.Observable;

public class FeedbackIdeaModel implements FeedbackIdeaContract.Model {
    @Override
    public Observable<RequestErrorEntity> AddComplain(String token, String talkcontent) {
        return ApiEngine.getInstance().getApiService().AddComplain(token, talkcontent).compose(RxSchedulers.<RequestErrorEntity>switchThread());
    }

}
