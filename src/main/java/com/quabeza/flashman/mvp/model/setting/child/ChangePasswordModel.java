/*
 * Sends password changes. ChangePassword forwards the token with the old and new passwords, while
 * ForgetPwd takes no token and sends a phone number with the new password. Both pass their values
 * unchanged and unchecked to the shared API service and return its observable after
 * RxSchedulers.switchThread.
 */
package com.quabeza.flashman.mvp.model.setting.child;

import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.setting.child.ChangePasswordContract;

import rx.Observable;

public class ChangePasswordModel implements ChangePasswordContract.Model {
    @Override
    public Observable<RequestErrorStrEntity> ChangePassword(String token, String oldpassword, String newpassword) {
        return ApiEngine.getInstance().getApiService().ChangePassword(token, oldpassword, newpassword).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());

    }
    @Override
    public Observable<RequestErrorStrEntity> ForgetPwd(String guardphone, String newpassword) {
        return ApiEngine.getInstance().getApiService().ForgetPwd(guardphone, newpassword).compose(RxSchedulers.<RequestErrorStrEntity>switchThread());

    }
}
