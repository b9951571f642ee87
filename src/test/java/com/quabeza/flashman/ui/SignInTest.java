/*
 * Signs couriers in through the shared helpers and checks what sign-in leaves behind: the token in
 * the app's preferences, the push registration id on the server's courier record, and the profile
 * and state on the home screen. A wrong password must keep the user on the sign-in screen with no
 * token; a token the server does not know must lead back to sign-in with no home fragment. The
 * messenger's sign-in answer is sent through its SDK channel to WXEntryActivity, which passes the
 * code on to the sign-in screen.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonElement;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign in, then the home screen from the courier's profile; the messenger sign-in's answer. */
public class SignInTest extends FromTheStart {

    @Test
    public void signInStoresTheTokenBindsPushAndOpensMain() {
        signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // The stored token must be exactly the one the server holds for this courier.
        assertEquals(server.courier(ON_DUTY).get("token").getAsString(), PrefsStore.getInstance().getString("token"));
        // getRegistrationID makes the id once and keeps it, so the value read here is the one the
        // app sends; the server's record is filled in asynchronously, hence the wait.
        String registrationId = JPushInterface.getRegistrationID(app);
        waitFor(() -> registrationId.equals(string(server.courier(ON_DUTY).get("guardRegistrationId"))));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_edt_phone, ON_DUTY);
        type(login, R.id.login_edt_password, "000000");
        login.findViewById(R.id.login_btn_login).performClick();
        // Waits for any toast first, so a wrong message fails on the text rather than on a
        // timeout.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No activity started: the screen stays on sign-in.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", ImApplication.getToken());
    }

    @Test
    public void homeShowsTheCouriersProfile() {
        MainActivity main = signIn(OFF_DUTY, OFF_DUTY_PASSWORD);
        assertEquals("李四", UserInfoBean.getInstance().getRealName());
        assertEquals("未开工", ((TextView) main.findViewById(R.id.txt_state)).getText().toString());
        // For a courier who is off duty, push is left stopped after sign-in.
        assertEquals(true, JPushInterface.isPushStopped(app));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToSignIn() {
        // A token the server has no session for.
        ImApplication.setToken("a-token-from-an-earlier-session");
        MainActivity main = start(MainActivity.class);
        next(LoginActivity.class);
        assertEquals("", ImApplication.getToken());
        // No fragment was put in the container before the screen gave way to sign-in.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_container));
    }

    @Test
    public void theMessengersAnswerReachesTheSignInScreen() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.iv_weChat_login);
        // errCode 0 with a code is a successful sign-in answer.
        answer(0, "auth-code-1");
        assertTrue(next(WXEntryActivity.class).isFinishing());
        // Running the main looper's queued work lets the hand-on from WXEntryActivity land before
        // the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("auth-code-1", PrefsStore.getInstance().getString("weChatCode"));

        // errCode -2 with no code is a cancelled sign-in: a toast, and the code from the first
        // answer stays stored.
        answer(-2, null);
        next(WXEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        assertEquals("auth-code-1", PrefsStore.getInstance().getString("weChatCode"));
    }

    /** The messenger app answers the sign-in request through its SDK's channel, which starts <package>.wxapi.WXEntryActivity. */
    private void answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The response is written into the bundle beside the token key entry; the assertion
        // requires send to report success.
        assertTrue(MMessageActV2.send(app, args));
    }

    private static String string(JsonElement e) {
        // Null for a missing key and for JSON null alike, so the equals in the wait above compares
        // against null instead of throwing.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
