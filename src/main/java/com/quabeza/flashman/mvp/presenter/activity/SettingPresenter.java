/*
 * Handles the settings screen's requests and sharing. Guard-sale data, the update check and the
 * registration-id call each subscribe to a SettingModel observable, dismiss dialogs by their
 * GlobalContants keys, route code 4000 or the raw entity to a View callback, and register the
 * subscription with addSubscribe. showShare does not use the model: it builds a ShareSDK one-key
 * share dialog with default content, and a callback overrides some fields per platform just before
 * sharing.
 */
package com.quabeza.flashman.mvp.presenter.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dou361.dialogui.DialogUIUtils;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.activity.SettingContract;
import com.quabeza.flashman.mvp.model.activity.SettingModel;

import rx.Subscriber;
import rx.Subscription;

public class SettingPresenter extends SettingContract.Presenter {

    /**
     * Each presenter creates its own SettingModel rather than receiving one.
     */
    public SettingPresenter(SettingContract.View mView) {
        this.mView = mView;
        mModel = new SettingModel();
    }

    @Override
    public void GuardSale(String token) {
        // A null or empty token sends no request and reports isEmptyToken to the view.
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {
            Subscription sb = this.mModel.GuardSale(token).subscribe(new Subscriber<GuardSaleEntity>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors without a message are dropped with no view callback.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        mView.onFail(e.getMessage());
                    }
                    onCompleted();
                }

                @Override
                public void onNext(GuardSaleEntity entity) {
                    // Code 4000 delivers the data, code 4002 is reported the same way as an empty
                    // token, and any other code, for example 4001, goes to onFail with the
                    // entity's message.
                    if (entity.getCode() == 4000) {
                        mView.onSucceedGuardSale(entity);
                    } else if (entity.getCode() == 4002) {
                        mView.isEmptyToken();
                    } else {
                        mView.onFail(entity.getMsg());
                    }
                }
            });
            addSubscribe(sb);
        }
    }

    @Override
    public void getAppUpdate() {
        // This request needs no token, and only the buildBeanCheckUpdate dialog is closed when it
        // finishes.
        Subscription sb = mModel.getAppUpdate().subscribe(new Subscriber<CheckUpgradeApkEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog closes but the view gets no failure message.
                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckUpdate);
                onCompleted();
            }

            @Override
            public void onNext(CheckUpgradeApkEntity checkUpgradeApkEntity) {
                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckUpdate);
                // Any code other than 4000 shows the fixed Chinese message string instead of the
                // entity's own msg.
                if (checkUpgradeApkEntity.getCode() == 4000) {
                    mView.onAppUpdateSucceed(checkUpgradeApkEntity);
                } else {
                    mView.onFail("查询版本失败");
                }
            }
        });
        addSubscribe(sb);
    }

    @Override
    public void jpushRegistrationId(String token, int timeType, int timeSlot, String jPushRegistrationID) {
        // Unlike GuardSale, the token is passed through without an empty check.
        Subscription sb = mModel.jpushRegistrationId(token, timeType, timeSlot, jPushRegistrationID).subscribe(new Subscriber<RequestErrorStrEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Closes the same dialog key as getAppUpdate, on failure as on success; a failure
                // also closes the logout dialog, so the message is not left behind it.
                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckUpdate);
                DialogUIUtils.dismiss(GlobalContants.buildBeanLogOut);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    mView.onFail(e.getMessage());
                }
                onCompleted();
            }

            @Override
            public void onNext(RequestErrorStrEntity str) {
                // On success only the buildBeanCheckUpdate dialog is closed here, and the entity
                // goes to onLogOut whatever its code; this class closes the buildBeanLogOut dialog
                // only on error.
                DialogUIUtils.dismiss(GlobalContants.buildBeanCheckUpdate);
                mView.onLogOut(str);
            }
        });
        addSubscribe(sb);
    }

    @Override
    public void showShare(final Context context, String platform, boolean showContentEdit) {
        // A new OnekeyShare is built on every call, so no settings from an earlier share carry
        // over.
        final OnekeyShare oks = new OnekeyShare();
//        不需要编辑内容时直接分享
        oks.setSilent(!showContentEdit);
        // 指定分享平台，和slient一起使用可以直接分享到指定平台
        if (platform != null) {
            // With a null platform this is skipped and the dialog lets the user pick a platform.
            oks.setPlatform(platform);
        }
        //设置主题样式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        //设置为dialog模式
        oks.setDialogMode(true);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // These defaults, with the same link for url, title url and image url, apply to every
        // platform; the callback below overrides fields only for the two WeChat platforms and QQ.
        oks.setTitle("快达专送, 智享城市生活");
        oks.setText(context.getString(R.string.app_share_text));
        oks.setUrl("http://qr05.cn/ET6BjF");
        oks.setTitleUrl("http://qr05.cn/ET6BjF");
        oks.setImageUrl("http://qr05.cn/ET6BjF");
        //设置分享内容定制化接口
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Both WeChat platforms get share type 4, the same link as url, and a separate
                // image link in place of the default image.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(4);
                    paramsToShare.setUrl("http://qr05.cn/ET6BjF");
                    paramsToShare.setText(context.getString(R.string.app_share_text));
                    paramsToShare.setImageUrl("http://app.delivery.example:16618/rcs/sx/goods/3/9218374902141357875.png");
                    paramsToShare.setTitle("快达专送, 智享城市生活");
                }
                // QQ keeps the link as title URL rather than url and gets the same separate image
                // link as WeChat.
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle("快达专送, 智享城市生活");
                    paramsToShare.setTitleUrl("http://qr05.cn/ET6BjF");
                    paramsToShare.setText(context.getString(R.string.app_share_text));
                    paramsToShare.setImageUrl("http://app.delivery.example:16618/rcs/sx/goods/3/9218374902141357875.png");

                }

            }
        });
        // The context is also captured by the callback, which reads the share text resource when
        // the user picks a platform, so it must still be usable then.
        oks.show(context);
    }
}
