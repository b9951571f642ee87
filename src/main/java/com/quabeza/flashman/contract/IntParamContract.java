package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

/**
 * Takes an int parameter. The view receives ints although the response data is a String.
 */
public interface IntParamContract {

  interface IntParamView extends BaseView {
    void showIntResult(int result, int code);
  }

  interface IntParamModel extends BaseModel {
    Observable<BaseResponse<String>> requestWithCode(String token, int param);
  }

  abstract class IntParamPresenter extends BasePresenter<IntParamView, IntParamModel> {
  }
}
