/*
 * Loads the run data detail of one order through RunDataModelImpl and passes it to the view. When
 * the request fails with code 4002, it returns to login.
 */
package com.quabeza.flashman.presenter;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.entity.RunDataDetailBean;
import com.quabeza.flashman.contract.RunDataDetailContract;
import com.quabeza.flashman.model.RunDataModelImpl;

public class RunDataPresenterImpl extends RunDataDetailContract.RunDataDetailPresenter {

    public RunDataPresenterImpl(RunDataDetailContract.RunDataDetailView mView) {
        this.mView = mView;
        mModel = new RunDataModelImpl();
    }

    public void loadRunDetail(String token, String orderNo, String orderType) {

        mModel.getRunDataDetail(token, orderNo, orderType)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleDetail((RunDataDetailBean) data, msg, status);
                    }

                    public void handleDetail(RunDataDetailBean bean, String msg, int status) {
                        // Unlike ErrandPresenterImpl, no null check guards this call, so a null
                        // bean reaches showRunDataDetail.
                        mView.showRunDataDetail(bean);
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // Errors are not shown on the view. Besides BaseSubscriber's handling,
                        // only code 4002 acts, by returning to login.
                        super.onError(msg, errorCode);
                        if (errorCode == 4002) {
                            ImApplication.logoutToLogin();
                        }
                    }
                });
    }
}
