/*
 * Covers a paged comment list and replies to it. The Model fetches FindTalkEntity pages with
 * getFindTalk and sends a reply with Reply, both as rx Observables. The Presenter mirrors both
 * calls with void returns.
 */
package com.quabeza.flashman.mvp.contract.setting;

import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.base.BaseModel;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;

import rx.Observable;

public interface SetCommentContract {

    interface View extends BaseView {
        /**
         * Receives the Reply result; it is kept separate from onSucceed, which takes a
         * FindTalkEntity page.
         */
        void onSucceeds(RequestErrorStrEntity data);

        void onSucceed(FindTalkEntity data);

        /**
         * Redeclares BaseView's onFail(String) with the same signature.
         */
        @Override
        void onFail(String json);
    }

    interface Model extends BaseModel {
        Observable<RequestErrorStrEntity> Reply(String token,long id,String SubstantiveContent);
        Observable<FindTalkEntity> getFindTalk(String token, int pageNum, int pageSize);


    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void Reply(String token,long id,String SubstantiveContent);

        public abstract void getFindTalk(String token, int pageNum, int pageSize);

    }
}
