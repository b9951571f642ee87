/*
 * Sets up process-wide services when the process starts and holds static app state: the
 * application context, the WeChat API object and the session token. getToken reads the token from
 * memory first and from PrefsStore second, and logoutToLogin clears it before opening the login
 * screen.
 */
package com.quabeza.flashman.app;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.view.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class ImApplication extends BaseApplication {

    public static Context appContext;


    public static String token;

    public static IWXAPI wxApi;

    public static String getRegistrationId() {
        return JPushInterface.getRegistrationID(appContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.mob.a_2.a(this);
        PrefsStore.getInstance(); //init prefs
        // installDefaultEventBus throws if EventBus.getDefault() has already created the default
        // bus, so it must run here, before any activity calls getDefault().
        EventBus.builder().logNoSubscriberMessages(false).installDefaultEventBus();

        initWxApi();

    }

    /**
     * Creates the shared static wxApi and then registers the app id on it, so registration needs
     * the instance made in the call before.
     */
    private void initWxApi() {
        //获取微信API的实例
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that secondary dex files are loaded before
        // onCreate touches classes in them.
        MultiDex.install(this);

    }

    public static Context getAppContext() {
        return appContext;
    }


    public static void setToken(String val) {
        token = val;
        PrefsStore.getInstance().putString("token", token);

    }

    public static String getToken() {

        // A non-empty in-memory token wins. Otherwise the stored value is cached into the field,
        // so later calls skip PrefsStore.
        if (!TextUtils.isEmpty(token)) {
            return token;
        } else if (!TextUtils.isEmpty(PrefsStore.getInstance().getString("token"))) {
            token = PrefsStore.getInstance().getString("token");
            return token;
        } else {
            return "";
        }

    }

    public static void logoutToLogin() {
        Intent intent = new Intent(appContext, LoginActivity.class);
        // 从Application上下文启动Activity需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ImApplication.setToken("");
        appContext.startActivity(intent);
    }


}
