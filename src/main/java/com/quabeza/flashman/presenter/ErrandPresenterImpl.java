/*
 * Loads one errand order's detail and hands it to the view. The subscriber casts the response data
 * to GuaErrandOrderDetailDTO and shows it only when it is non-null. On error it shows the message
 * and, for code 4002, returns to login.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;
import com.quabeza.flashman.contract.ErrandOrderDetailContract;
import com.quabeza.flashman.model.ErrandModelImpl;

public class ErrandPresenterImpl extends ErrandOrderDetailContract.ErrandOrderDetailPresenter {

    public ErrandPresenterImpl(ErrandOrderDetailContract.ErrandOrderDetailView mView) {
        this.mView = mView;
        mModel = new ErrandModelImpl();
    }

    public void loadErrandDetail(String token, String orderNo, String orderType) {


        mModel.getErrandOrderDetail(token, orderNo, orderType)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleDetail((GuaErrandOrderDetailDTO) data, msg, status);
                    }

                    public void handleDetail(GuaErrandOrderDetailDTO bean, String msg, int status) {
                        // A null detail is dropped with no other action: the view is neither shown
                        // data nor told of an error.
                        if (bean != null) {
                            mView.showErrandOrderDetail(bean);
                        }
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // BaseSubscriber's handling runs before the view call and the logout
                        // check.
                        super.onError(msg, errorCode);
                        mView.showError(msg);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }
                });
    }
}
