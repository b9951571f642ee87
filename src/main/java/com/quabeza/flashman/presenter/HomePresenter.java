/*
 * Connects the home screen's view to GuardModelImpl: the constructor stores the view and builds
 * the model, and each load method subscribes a BaseSubscriber to a model call and forwards the
 * result to the view. Sale figures and version data go straight to the view on success; a failed
 * sale load shows the message and may send the user to login. The registration-id upload ignores
 * its success result and keeps BaseSubscriber's default error handling. shareApp only configures
 * and shows a OnekeyShare dialog and touches neither the model nor the view.
 */
package com.quabeza.flashman.presenter;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.GuardSaleBean;
import com.quabeza.flashman.contract.GuardSaleContract;
import com.quabeza.flashman.model.GuardModelImpl;

public class HomePresenter extends GuardSaleContract.GuardSalePresenter {

    public HomePresenter(GuardSaleContract.GuardSaleView mView) {
        this.mView = mView;
        mModel = new GuardModelImpl();
    }

    public void loadGuardSale(String token) {
        mModel.getGuardSale(token).subscribe(new BaseSubscriber<GuardSaleBean>() {
            @Override
            public void onSuccess(GuardSaleBean data, String message, int code) {
                handleGuardSale(data,message,code);
            }
            public void handleGuardSale(GuardSaleBean data, String message, int code){
                 mView.showGuardSale(data);
            }
            @Override
            public void onError(String message, int code) {
                // super.onError runs first, so BaseSubscriber's shared error handling happens
                // before the message is shown.
                super.onError(message, code);
                mView.showMessage(message);
                // code 4002: the user is logged out
                if (code == 4002) {
                    ImApplication.logoutToLogin();
                }
            }
        });
    }

    public void jpushRegistrationId(String registrationId, int type, int status, String token) {
        mModel.jpushRegistrationId(registrationId,type,status,token).subscribe(new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String data, String message, int code) {
                handleUploadSuccess(data,message,code);
            }
            public void handleUploadSuccess(String data, String message, int code){

            }
        });
    }

    public void checkVersion() {
        mModel.getCheckVersion().subscribe(new BaseSubscriber<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean data, String message, int code) {
                handleCheckVersion(data,message,code);
            }

            public void handleCheckVersion(CheckVersionBean data, String message, int code){
                mView.showCheckVersion(data);
            }
        });
    }


    public void shareApp(Context context, String sharePlatform, boolean showUI) {
        OnekeyShare oks = new OnekeyShare();
        // Silent mode is the inverse of showUI, so passing false turns silent mode on.
        oks.setSilent(!showUI);
        // A null sharePlatform leaves the platform unset rather than passing null to OnekeyShare.
        if (sharePlatform != null) {
            oks.setPlatform(sharePlatform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setTitle("轮到专送, 智享城市生活");
        oks.setText(context.getString(R.string.app_share_text));
        oks.setUrl("http://download.example/app");
        oks.setTitleUrl("http://download.example/app");
        oks.setImageUrl("http://download.example/app");
        // show must come last, after every setter, since it opens the share UI with the options
        // set so far.
        oks.show(context);
    }
}
