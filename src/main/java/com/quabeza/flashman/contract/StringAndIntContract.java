/*
 * Contract for signing in: the model logs in with phone and password and separately binds a push
 * registration id, and the view receives a string result. The abstract presenter only fixes
 * BasePresenter's generic types.
 */
package com.quabeza.flashman.contract;

import com.quabeza.flashman.base.BaseModel;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.base.BaseView;

import io.reactivex.Observable;

public interface StringAndIntContract {

  interface StringAndIntView extends BaseView {
    void showResult(String result);
  }

  interface StringAndIntModel extends BaseModel {
    Observable<BaseResponse<String>> login(String guardPhone, String password);
    /**
     * Type and status are ints here, unlike OrderContract, which sends its values as strings.
     */
    Observable<BaseResponse<String>> jpushRegistrationId(String registrationId, int type, int status, String token);
  }

  abstract class StringAndIntPresenter extends BasePresenter<StringAndIntView, StringAndIntModel> {
  }
}
