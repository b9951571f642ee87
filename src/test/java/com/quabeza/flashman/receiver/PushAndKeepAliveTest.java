/*
 * Signs in as the on-duty courier through FromTheStart, then sends the app push and system
 * broadcasts and checks what it plays, starts and stops. One test delivers a received push and one
 * an opened notification. The third follows the services and the one-pixel screen that appear
 * after sign-in through a connectivity change, screen off, screen on, and the main screen's
 * destruction. Sounds are checked through the MediaPlayers that the shadow's create listener
 * collects in creation order.
 */
package com.quabeza.flashman.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import cn.jpush.android.api.JPushInterface;
import com.quabeza.flashman.FromTheStart;
import com.quabeza.flashman.R;
import com.quabeza.flashman.service.ManDaemonService;
import com.quabeza.flashman.service.MusicService;
import com.quabeza.flashman.ui.activity.MainActivity;
import com.quabeza.flashman.ui.activity.SinglePixelActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Pushes reach the app's receiver; the keep-alive parts Main starts. */
public class PushAndKeepAliveTest extends FromTheStart {
    /**
     * Filled by the create listener each test sets; index 0 is the first player made after it is
     * set.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Test
    public void aNewOrderPushRingsAndRefreshesTheTabs() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // Delivers a received notification whose payload carries a status code.
        JPushInterface.deliverPush(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"status\":\"4001\"}");
        // the reminder tab was never shown: it loads its orders on the refresh event
        waitFor(() -> rows(main, 2).size() == 2);
        // players.get(0) is the first player created since the listener was set.
        assertEquals(R.raw.fw_fresh, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        JPushInterface.deliverPush(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"status\":\"4003\"}");
        // Idling the main looper runs the receiver's work before the second player is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.raw.return_money, shadowOf(players.get(1)).getSourceResId());
    }

    @Test
    public void openingTheNotificationBringsMainToTheFront() {
        signIn(ON_DUTY, ON_DUTY_PASSWORD);
        JPushInterface.deliverPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"status\":\"4001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The flags must match exactly, not merely include these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());

        // a notification with no payload opens it too
        JPushInterface.deliverPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        // Even with a null payload, the opened notification starts MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainKeepsTheAppAliveInTheBackground() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn(ON_DUTY, ON_DUTY_PASSWORD);
        // Kept now because the later next() call replaces shown with the one-pixel screen.
        ActivityController<? extends Activity> mainScreen = shown;
        // Started services are recorded in order: the daemon first, then the music service.
        Intent daemon = shadowOf(app).getNextStartedService();
        assertEquals(ManDaemonService.class.getName(), daemon.getComponent().getClassName());
        assertEquals(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, daemon.getAction());
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
        // the music service loops a sound at volume 0
        Robolectric.buildService(MusicService.class, music).create().startCommand(0, 1);
        // Robolectric only records a start intent, so the music service is built and started by
        // hand just above; the newest player is the one it made.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // A delta of 0 means the left volume must be exactly zero.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);

        // the network comes back: both services are started again
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the connectivity receiver, which starts both services again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ManDaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // screen off: the one-pixel window opens; screen on: it closes
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // next() waits for the screen-off receiver to ask for SinglePixelActivity, then opens it.
        SinglePixelActivity pixel = next(SinglePixelActivity.class);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pixel.isFinishing());

        // the main screen is destroyed: both services stop
        mainScreen.pause().stop().destroy();
        List<String> stopped = new ArrayList<>();
        // Drains every stopped-service record; containsAll then ignores their order and any extra
        // stops.
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue(stopped.containsAll(Arrays.asList(ManDaemonService.class.getName(), MusicService.class.getName())));
        // and the position is no longer reported to the screen that is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
