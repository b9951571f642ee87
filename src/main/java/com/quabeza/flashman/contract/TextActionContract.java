package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

/**
 * Requests send a token and an action string. requestActionWithExtra adds one more string.
 */
public interface TextActionContract {

  interface TextActionView extends BaseView {
    void showActionResult(String result);
    /**
     * Success text and error text go to separate view callbacks.
     */
    void showActionError(String error);
  }

  interface TextActionModel extends BaseModel {
    Observable<BaseResponse<String>> requestAction(String token, String action);
    Observable<BaseResponse<String>> requestActionWithExtra(String token, String action, String extra);
  }

  abstract class TextActionPresenter extends BasePresenter<TextActionView, TextActionModel> {
  }
}
