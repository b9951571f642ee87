package com.quabeza.flashman.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabeza.flashman.app.ImApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页: the messenger app answers the sign-in request (LoginActivity.loginWithWeChat) by
 * starting <package>.wxapi.WXEntryActivity, as its SDK requires. The answer goes on to the sign-in
 * screen as the "WECHAT_RESULT_LOGIN" broadcast: result = errCode (0 ok, -2 cancelled), code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApplication.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ImApplication.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent intent = new Intent("WECHAT_RESULT_LOGIN");
            intent.putExtra("result", resp.errCode);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
    }
}
