/*
 * Contract for setting the guard's rest state: the model sends the token and an int state, and the
 * view gets back a code and a state.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

public interface IntParamContract {

  interface IntParamView extends BaseView {
    void showIntResult(int code, int state);
  }

  interface IntParamModel extends BaseModel {
    Observable<BaseResponse<String>> setGuardRestState(String token, int state);
  }

  abstract class IntParamPresenter extends BasePresenter<IntParamView, IntParamModel> {
  }
}
