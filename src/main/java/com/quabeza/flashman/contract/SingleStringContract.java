/*
 * Contract for submitting a complaint: the model sends the token with the complaint text, and the
 * view gets a single string result with no separate error callback.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

public interface SingleStringContract {

  interface SingleStringView extends BaseView {
    void showSingle(String result);
  }

  interface SingleStringModel extends BaseModel {
    Observable<BaseResponse<String>> addComplain(String token, String talkContent);
  }

  abstract class SingleStringPresenter extends BasePresenter<SingleStringView, SingleStringModel> {
  }
}
