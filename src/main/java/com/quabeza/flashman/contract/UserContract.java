/*
 * Contract for the user screen: the model loads user info by token, uploads a latitude and
 * longitude as strings and checks for a new version without a token. Each result has its own view
 * callback.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.UserInfoBean;

import io.reactivex.Observable;

public interface UserContract {

  interface UserView extends BaseView {
    void showUserInfo(UserInfoBean info);
    /**
     * The position reaches the view as strings.
     */
    void showUpdateResult(String latitude, String longitude);
    void showCheckVersion(CheckVersionBean versionBean);
  }

  interface UserModel extends BaseModel {
    Observable<BaseResponse<UserInfoBean>> getUserInfo(String token);
    Observable<BaseResponse<String>> uploadLocation(String token, String latitude, String longitude);
    Observable<BaseResponse<CheckVersionBean>> getCheckVersion();
  }

  /**
   * Empty abstract presenter that fixes BasePresenter's view and model types.
   */
  abstract class UserPresenter extends BasePresenter<UserView, UserModel> {
  }
}
