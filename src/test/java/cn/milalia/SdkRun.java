package cn.milalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.example.GameActivity;
import com.mob.tools.PageHostActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import stubserver.milalia.MilaLiaServer;
import stubserver.milalia.MilaLiaState;

/** Runs the SDK under Robolectric: its server replacement on loopback, the example, its pages, and the looper until its requests end. */
public final class SdkRun {
    public static final int PORTRAIT = 1, LANDSCAPE = 2;

    /** The sources the media player was given, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    private SdkRun() {}

    /**
     * Starts the server replacement on a free loopback port and points the SDK's server settings at it. A device
     * starts the SDK once per process; Robolectric makes an application per test, so the SDK's per-process state
     * (its store, bound to the first application; the mobile-data consent) is forgotten here. The device is on
     * Wi-Fi, and its media player (Robolectric's) plays any video as 30 s long.
     */
    public static MilaLiaServer startServer() throws Exception {
        MilaLiaServer server = MilaLiaServer.start(0);
        System.setProperty("milalia.api", server.baseUrl());
        System.setProperty("milalia.upload", server.baseUrl());
        System.setProperty("milalia.avatar", server.baseUrl() + "/upload");
        Field store = SessionStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        MilaLiaApi.setEnabled(false);
        network(ConnectivityManager.TYPE_WIFI, 0);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(30_000, 0);
        });
        return server;
    }

    /** The server replacement for one test (a JUnit rule): started before it, with the SDK pointed at it, stopped after. */
    public static class Server extends ExternalResource {
        private MilaLiaServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public MilaLiaState state() {
            return server.state();
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        /** A video file the server serves (/files/video/NAME.mp4), as the media player is given it. */
        public DataSource video(String name) {
            return DataSource.toDataSource(baseUrl() + "/files/video/" + name + ".mp4");
        }
    }

    /** The device's active network: a ConnectivityManager type and, for mobile data, a TelephonyManager subtype. */
    public static void network(int type, int subtype) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** As a player who signed in on this device before: the SDK keeps the session (user, password, auth token). */
    public static void signedIn(String nickname, String password) {
        MilaLia.init(RuntimeEnvironment.getApplication(), GameActivity.APP_KEY);
        MilaLiaApi.signIn(nickname, password, null);
        settle();
    }

    /** Starts the example in that mode and follows the pages the SDK opens: their hosts, in order. */
    public static List<Activity> start(int mode) {
        if (mode == LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        Robolectric.buildActivity(GameActivity.class, new Intent().putExtra(GameActivity.EXTRA_MODE, mode)).setup();
        List<Activity> pages = new ArrayList<>();
        settle();
        for (Activity page; (page = next()) != null; ) {
            pages.add(page);
        }
        return pages;
    }

    /** The host of the page the SDK opened last (null if none), created, shown and settled. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity page = Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
        settle();
        return page;
    }

    /** Taps the view and lets the SDK answer. */
    public static void tap(View v) {
        v.performClick();
        settle();
    }

    public static View content(Activity host) {
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The texts under the view, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The text view under v showing the SDK's string of that name (srec_*), or null. */
    public static TextView labelled(View v, String stringName) {
        Context app = RuntimeEnvironment.getApplication();
        return withText(v, app.getString(app.getResources().getIdentifier(stringName, "string", app.getPackageName())));
    }

    /** The first text view under v (v included) showing that text, depth first, or null. */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first view under v (v included) of that type, depth first, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        List<T> found = all(v, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views under v (v included) of that type, depth first. */
    public static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** Types the texts into the edit fields under v, in order, and lets the SDK answer a tap on ok. */
    public static void fill(View v, View ok, String... texts) {
        List<EditText> edits = all(v, EditText.class);
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
        tap(ok);
    }

    /** Answers the dialog the SDK shows last with its positive button. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs the main looper until no thread of the SDK (requests, image loads) is left running (at most 10 s), then a frame. */
    public static void settle() {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            boolean busy = busy();
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && !busy()) {
                // a frame passes: the views lay out what changed (which may start more work)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (!busy()) {
                    return;
                }
            }
            LockSupport.parkNanos(10_000_000);
        }
    }

    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getClass().getName();
            if (t.isAlive() && (name.startsWith("cn.milalia.") || name.startsWith("com.mob."))) {
                return true;
            }
        }
        return false;
    }
}
