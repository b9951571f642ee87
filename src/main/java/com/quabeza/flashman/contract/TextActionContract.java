package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

/**
 * The forgotten-password reset sends the phone and the new password; the password change sends
 * the token, the old password and the new one.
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
    Observable<BaseResponse<String>> forgetPassword(String guardPhone, String newPassword);
    Observable<BaseResponse<String>> changePassword(String token, String oldPassword, String newPassword);
  }

  abstract class TextActionPresenter extends BasePresenter<TextActionView, TextActionModel> {
  }
}
