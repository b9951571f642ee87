/*
 * Drives the settings screen of a signed-in courier row by row and checks each row's effect on the
 * screen, on the app's cache and push flag, on the intents it starts and on the records of the
 * test's server. The figures test seeds a cached file and a version mark first, then compares the
 * screen's monthly figures with a sum it works out itself from three known orders. The sign-out
 * test waits for the push id to reach the courier record before tapping, so that its clearing can
 * be seen afterwards. The feedback test checks that an empty submission never leaves the phone and
 * that only the typed text reaches the server.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonObject;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.ui.activity.AboutUsActivity;
import com.quabeza.flashman.ui.activity.FeedbackIdeaActivity;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.ui.activity.SettingActivity;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings: the user centre, sign-out, feedback, about. */
public class SettingsTest extends FromTheStart {

    @Test
    public void theSettingsShowTheCouriersFiguresAndEachRowDoesItsJob() throws Exception {
        // Set before the settings screen opens; the version-check row further down expects its
        // "already the latest version" toast against this mark.
        server.versionMark = "1";
        File cached = new File(app.getCacheDir(), "picture.jpg");
        // 4096 zero bytes in the cache directory give the clear-cache row something to delete, so
        // the size it shows afterwards is a real drop to zero and not just a starting value.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings(ON_DUTY, ON_DUTY_PASSWORD);
        assertEquals("张三", text(settings, R.id.guard_name_title));
        // this month's completed orders of the courier, as the server counts them
        waitFor(() -> !"0".equals(text(settings, R.id.txt_month_earnings)));
        // The expected figures are worked out here from the server's own orders: only those whose
        // finishTime starts with the current "yyyy-MM" count.
        int count = 0;
        double profit = 0;
        for (String orderNo : new String[]{"2024060100201", "2024060100202", "2024060100203"}) {
            JsonObject order = server.order(orderNo);
            if (order.get("finishTime").getAsString().startsWith(new SimpleDateFormat("yyyy-MM").format(new Date()))) {
                count++;
                // For example, if two of the three finished this month with profits 9.0 and 5.0,
                // then count is 2 and profit is 14.0.
                profit += order.get("guardProfit").getAsDouble();
            }
        }
        assertEquals(String.valueOf(count), text(settings, R.id.txt_day_earnings));
        // String.valueOf of a double gives text such as "14.0", so the screen has to show the
        // profit in that form, not as "14.00".
        assertEquals(String.valueOf(profit), text(settings, R.id.txt_month_earnings));

        tap(settings, R.id.set_lyt_qlhc);
        assertFalse(cached.exists());
        // Formatter.formatFileSize formats for the app's context, so the expected text follows the
        // same locale as the row's.
        assertEquals(Formatter.formatFileSize(app, 0), hint(settings, R.id.set_lyt_qlhc));

        // The notification row toggles: each tap flips the flag that isPushStopped reads from the
        // app's SharedPreferences, and the row's text flips with it.
        assertEquals("通知已开启，点击关闭", hint(settings, R.id.set_lyt_xxts));
        tap(settings, R.id.set_lyt_xxts);
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals("通知已关闭，点击开启", hint(settings, R.id.set_lyt_xxts));
        tap(settings, R.id.set_lyt_xxts);
        // The second tap resumes push, leaving the flag as it was at the start.
        assertFalse(JPushInterface.isPushStopped(app));

        tap(settings, R.id.set_lyt_share);
        // OnekeyShare.show wraps its ACTION_SEND intent in a system chooser, so the share text
        // sits in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // startsWith, not equals: show appends the link after a space whenever the text does not
        // already contain it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.app_share_text)));

        tap(settings, R.id.set_lyt_jcbb);
        // The version check answers from the server, so the toast is waited for rather than read
        // at once.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        tap(settings, R.id.lty_set_wallet);
        assertEquals("开发中", ShadowToast.getTextOfLatestToast());
        // Both rows show the same toast text; clearing the toasts in between keeps the second
        // assertion from passing on the first row's toast.
        ShadowToast.reset();
        tap(settings, R.id.lty_set_comment);
        assertEquals("开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutUnbindsPushForgetsTheTokenAndOpensSignIn() {
        SettingActivity settings = openSettings(ON_DUTY, ON_DUTY_PASSWORD);
        // Waits for push binding to reach the server first; otherwise the null check after
        // sign-out would already hold before it.
        waitFor(() -> !server.courier(ON_DUTY).get("guardRegistrationId").isJsonNull());
        tap(settings, R.id.me_btn_tcdl);
        confirm();
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // The token is emptied, not left over, so a later start would not open home.
        assertEquals("", ImApplication.getToken());
        assertTrue(JPushInterface.isPushStopped(app));
        waitFor(() -> server.courier(ON_DUTY).get("guardRegistrationId").isJsonNull());
    }

    @Test
    public void feedbackReachesTheServerAndEmptyFeedbackIsRefused() {
        tap(openSettings(ON_DUTY, ON_DUTY_PASSWORD), R.id.set_lyt_fkyj);
        FeedbackIdeaActivity feedback = next(FeedbackIdeaActivity.class);
        // Submitting with the box still empty must toast and send nothing.
        tap(feedback, R.id.btn_submit);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_idea_fkyj)).setText("希望增加夜间模式");
        // The counter shows typed characters over a limit of 300; the eight characters just typed
        // give "8/300".
        assertEquals("8/300", text(feedback, R.id.txt_number));
        tap(feedback, R.id.btn_submit);
        // The screen finishes only once the server has answered the submission.
        waitFor(feedback::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        // one complaint: the empty one was never sent
        assertEquals(1, server.complaints().size());
        JsonObject complaint = server.complaints().get(0).getAsJsonObject();
        assertEquals(ON_DUTY, complaint.get("guardPhone").getAsString());
        assertEquals("希望增加夜间模式", complaint.get("talkContent").getAsString());
    }

    @Test
    public void aboutShowsTheAboutText() {
        // The off-duty courier is enough here; the about screen does not depend on the courier's
        // state.
        tap(openSettings(OFF_DUTY, OFF_DUTY_PASSWORD), R.id.set_lyt_about);
        AboutUsActivity about = next(AboutUsActivity.class);
        ArrayList<View> found = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.text_about_us), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches by content, so exactly one view in the whole window holds the
        // about text, and it must be visible.
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }

    /** The message a settings row shows. */
    private static String hint(SettingActivity settings, int rowId) {
        // Every row is its own layout with a child of id txt_msg, so the lookup starts from the
        // row; from the activity it would reach the first such child.
        return ((TextView) settings.findViewById(rowId).findViewById(R.id.txt_msg)).getText().toString();
    }
}
