/*
 * Drives the home screen after the inherited signIn and checks each result both on screen
 * (dialogs, toasts, views) and in the server's record of the courier. The version test clicks
 * through the update dialog. The position test feeds coordinates through the amap.latitude and
 * amap.longitude system properties and advances the main looper clock. The duty tests toggle the
 * switch and compare the label, the switch state, JPush's stopped flag and the server's state
 * field. forgetPosition runs after every test, so coordinates set by one test never leak into the
 * next.
 */
package com.quabeza.flashman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.view.SwitchButton;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: version check, location report, duty switch. */
public class HomeTest extends FromTheStart {

    @After
    public void forgetPosition() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServer() {
        signIn(ON_DUTY, ON_DUTY_PASSWORD);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // seeded versionMark 2 above the app's versionCode 1, updateStatus 0: optional
        assertEquals("为更好的体验，请及时更新新版本", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // The positive button starts the download. Both toasts below appear after this one tap:
        // the download succeeds, then a later step reports failure, and waitFor watches for that
        // failure.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("下载更新失败"));
        assertTrue(ShadowToast.showedToast("下载成功"));
        // the archive is not this app signed as it is: refused and deleted
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tmp.apk").exists());
    }

    @Test
    public void thePositionIsReportedEveryTenSeconds() {
        System.setProperty("amap.latitude", "30.2741");
        System.setProperty("amap.longitude", "120.1551");
        signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // The wait is on has("longitude") rather than on a value, because the field is absent from
        // the server's record until the first report arrives.
        waitFor(() -> server.courier(ON_DUTY).has("longitude"));
        assertEquals(30.2741, server.courier(ON_DUTY).get("latitude").getAsDouble(), 0);
        assertEquals(120.1551, server.courier(ON_DUTY).get("longitude").getAsDouble(), 0);
        // The last reported longitude is also kept in PrefsStore, as the string "120.1551".
        assertEquals("120.1551", PrefsStore.getInstance().getString("longitude"));

        System.setProperty("amap.latitude", "30.28");
        // Only the latitude changes. Idling the main looper for ten simulated seconds lets the
        // periodic report fire again, so the server's latitude moves from 30.2741 to 30.28 while
        // the longitude stays 120.1551.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.courier(ON_DUTY).get("latitude").getAsDouble() == 30.28);
    }

    @Test
    public void theDutySwitchFollowsTheServersAnswer() {
        MainActivity main = signIn(OFF_DUTY, OFF_DUTY_PASSWORD);
        SwitchButton duty = main.findViewById(R.id.swb_tint_color);
        // OFF_DUTY starts off duty, so the first click asks the server to go on duty; the label
        // and the switch change only after its answer.
        duty.performClick();
        waitFor(() -> "已开工".equals(state(main)));
        assertTrue(duty.isChecked());
        assertFalse(JPushInterface.isPushStopped(app));
        // The server stores 0 for on duty and 1 for off duty, as the two halves of this test show.
        assertEquals(0, server.courier(OFF_DUTY).get("state").getAsInt());

        duty.performClick();
        waitFor(() -> "未开工".equals(state(main)));
        assertFalse(duty.isChecked());
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(1, server.courier(OFF_DUTY).get("state").getAsInt());
    }

    @Test
    public void goingOffDutyWithOrdersUnfinishedIsRefused() {
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        SwitchButton duty = main.findViewById(R.id.swb_tint_color);
        duty.performClick();
        // ON_DUTY has unfinished orders, so going off duty is refused; the switch, the label, the
        // push state and the stored state 0 all stay as they were.
        waitFor(() -> ShadowToast.showedToast("订单未完成，无法关工"));
        assertTrue(duty.isChecked());
        assertEquals("已开工", state(main));
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals(0, server.courier(ON_DUTY).get("state").getAsInt());
    }

    /**
     * Reads the home screen's duty label, which the tests expect to read "已开工" when on duty and
     * "未开工" when off.
     */
    private static String state(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_state)).getText().toString();
    }
}
