/*
 * Contract for resetting a forgotten password by phone number and new password, with the view told
 * of a string result or an error; the model needs no token.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

public interface SimpleStringContract {

  interface SimpleStringView extends BaseView {
    void showString(String result);
    void showError(String error);
  }

  interface SimpleStringModel extends BaseModel {
    Observable<BaseResponse<String>> forgetPassword(String guardPhone, String newPassword);
  }

  abstract class SimpleStringPresenter extends BasePresenter<SimpleStringView, SimpleStringModel> {
  }
}
