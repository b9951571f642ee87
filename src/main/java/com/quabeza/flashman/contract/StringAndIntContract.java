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
    /**
     * Page and size are ints here, unlike OrderContract, which sends them as strings.
     */
    Observable<BaseResponse<String>> requestByString(String token, String param);
    Observable<BaseResponse<String>> requestWithParams(String token, int page, int size, String type);
  }

  abstract class StringAndIntPresenter extends BasePresenter<StringAndIntView, StringAndIntModel> {
  }
}
