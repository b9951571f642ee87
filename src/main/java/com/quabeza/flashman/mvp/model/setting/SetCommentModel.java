package com.quabeza.flashman.mvp.model.setting;

import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.setting.SetCommentContract;

import rx.Observable;

/**
 * Comments on the courier: the list of one kind (talk) page by page, and the reply to one of them.
 */
public class SetCommentModel implements SetCommentContract.Model {

    @Override
    public Observable<RequestErrorStrEntity> Reply(String token, long id, String content) {
        return ApiEngine.getInstance().getApiService().Reply(token, id, content).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());
    }

    @Override
    public Observable<FindTalkEntity> getFindTalk(String token, int talk, int page) {
        return ApiEngine.getInstance().getApiService().OrderNotEvaluated(token, talk, page).compose(RxSchedulers.<FindTalkEntity>switchThread());
    }
}
