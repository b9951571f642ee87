/*
 * Changes or resets the OFF_DUTY courier's password in three ways and checks each result both on
 * screen and in the password the server stores. Each successful path ends on a LoginActivity and
 * hands it to signInAgain, which proves that the old password is refused and the new one signs in.
 * Failing paths check the toast and confirm that the server still holds OFF_DUTY_PASSWORD. The SMS
 * code typed comes from the smssdk.code system property, and the countdown is passed by advancing
 * the main looper clock.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.ui.activity.ForgotPasswordActivity;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.ui.activity.OldPasswordActivity;
import com.quabeza.flashman.ui.activity.PhonePasswordActivity;
import com.quabeza.flashman.ui.activity.SettingActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The password changed with the old one, reset by an SMS or voice code, forgotten. */
public class PasswordTest extends FromTheStart {
    /**
     * The password every test sets; signInAgain and the failure checks compare the server's stored
     * value against it.
     */
    private static final String NEW_PASSWORD = "abc123";

    @Test
    public void theOldPasswordChangesItAfterTheFieldsAreChecked() {
        SettingActivity settings = openSettings(OFF_DUTY, OFF_DUTY_PASSWORD);
        OldPasswordActivity change = passwordScreen(settings, R.id.tv_old_pass, OldPasswordActivity.class);
        // checked in order, one toast a tap
        submitChange(change, "", "", "", "请填写旧密码");
        submitChange(change, "x", "", "", "请填写新密码");
        // A new password with an empty confirmation still gets the missing-new-password toast.
        submitChange(change, "x", NEW_PASSWORD, "", "请填写新密码");
        submitChange(change, "x", NEW_PASSWORD, "abc124", "请确认两次输入密码一致");
        // A null toast means no immediate check. The server judges the old password, and its
        // refusal arrives later and is waited for below.
        submitChange(change, "000000", NEW_PASSWORD, NEW_PASSWORD, null);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OFF_DUTY_PASSWORD, password());

        submitChange(change, OFF_DUTY_PASSWORD, NEW_PASSWORD, NEW_PASSWORD, null);
        // A successful change signs out: the change and settings screens finish and the sign-in
        // screen is started.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(change.isFinishing());
        assertTrue(settings.isFinishing());
        signInAgain(login);
    }

    @Test
    public void anSmsOrVoiceCodeResetsIt() {
        PhonePasswordActivity reset = passwordScreen(openSettings(OFF_DUTY, OFF_DUTY_PASSWORD), R.id.tv_phone, PhonePasswordActivity.class);
        assertEquals(OFF_DUTY, text(reset, R.id.phone_pwd_uer_phone_text));
        tap(reset, R.id.phone_pwd_btn_getcode);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.findViewById(R.id.phone_pwd_btn_getcode).isEnabled());
        // Getting a code disables the button and starts a 60-second countdown in its label.
        assertEquals("60秒后重新获取", text(reset, R.id.phone_pwd_btn_getcode));
        // Advancing the main looper's clock by 60 s runs the countdown to its end, so the button
        // shows its retry label again and the voice-code link is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(reset, R.id.phone_pwd_btn_getcode));
        assertTrue(reset.findViewById(R.id.phone_pwd_voice_text).isEnabled());

        tap(reset, R.id.phone_pwd_voice_text);
        // The voice code needs a confirmation before it is requested.
        confirm();
        type(reset, R.id.phone_pwd_edt_code, System.getProperty("smssdk.code"));
        type(reset, R.id.phone_pwd_edt_password, NEW_PASSWORD);
        type(reset, R.id.phone_pwd_edt_re_password, NEW_PASSWORD);
        tap(reset, R.id.phone_pwd_btn_confirm);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(reset.isFinishing());
        signInAgain(login);
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingReachesTheServer() {
        PhonePasswordActivity reset = passwordScreen(openSettings(OFF_DUTY, OFF_DUTY_PASSWORD), R.id.tv_phone, PhonePasswordActivity.class);
        tap(reset, R.id.phone_pwd_btn_getcode);
        // One more than the right code, wrapped to four digits: a code of 1234 gives "1235" and
        // 9999 gives "0000", so it never equals the right four-digit code.
        String wrong = String.format("%04d", (Integer.parseInt(System.getProperty("smssdk.code")) + 1) % 10000);
        type(reset, R.id.phone_pwd_edt_code, wrong);
        type(reset, R.id.phone_pwd_edt_password, NEW_PASSWORD);
        type(reset, R.id.phone_pwd_edt_re_password, NEW_PASSWORD);
        tap(reset, R.id.phone_pwd_btn_confirm);
        // The code is refused at once, because the toast is read without waiting, and the server's
        // password stays the same.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertEquals(OFF_DUTY_PASSWORD, password());
    }

    @Test
    public void aForgottenPasswordIsResetFromTheSignInScreen() {
        // Starts at sign-in with no one signed in; signInAgain reuses this same LoginActivity
        // after the reset screen finishes.
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_txt_findpass);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.edt_phone, OFF_DUTY);
        tap(forgot, R.id.btn_getcode);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edt_code, System.getProperty("smssdk.code"));
        type(forgot, R.id.password, NEW_PASSWORD);
        type(forgot, R.id.re_password, NEW_PASSWORD);
        tap(forgot, R.id.btn_confirm);
        // The test waits for the reset screen to finish and then reads the latest toast, checking
        // the success message shown on the way out.
        waitFor(forgot::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        signInAgain(login);
    }

    /** Opens one of the password sheet's two ways from the settings. */
    private <T extends Activity> T passwordScreen(SettingActivity settings, int way, Class<T> screen) {
        // The first tap opens a sheet that offers both ways, the second tap picks one, and
        // next(screen) takes the screen that tap starts.
        tap(settings, R.id.set_lyt_pass);
        tap(settings, way);
        return next(screen);
    }

    private static void submitChange(OldPasswordActivity change, String old, String password, String again, String toast) {
        type(change, R.id.old_pwd_edt_old_pwd, old);
        type(change, R.id.old_pwd_edt_password, password);
        type(change, R.id.old_pwd_edt_re_password, again);
        // Clearing the toasts first means the latest toast can only come from this tap, not from
        // an earlier one.
        ShadowToast.reset();
        tap(change, R.id.old_pwd_confirm_btn);
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /** On the sign-in screen the old password is refused and the new one signs in. */
    private void signInAgain(LoginActivity login) {
        assertEquals(NEW_PASSWORD, password());
        type(login, R.id.login_edt_phone, OFF_DUTY);
        type(login, R.id.login_edt_password, OFF_DUTY_PASSWORD);
        tap(login, R.id.login_btn_login);
        // The refusal of the old password comes from the server, so the test waits for it before
        // typing the new password.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_edt_password, NEW_PASSWORD);
        tap(login, R.id.login_btn_login);
        // Reaching MainActivity proves that the new password signs in.
        next(MainActivity.class);
    }

    /**
     * Reads the OFF_DUTY courier's password as the server stores it, so each check sees the
     * server's state rather than the screen's.
     */
    private String password() {
        return server.courier(OFF_DUTY).get("password").getAsString();
    }
}
