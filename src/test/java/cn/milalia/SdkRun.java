package cn.milalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.example.GameActivity;
import cn.milalia.uploader.biz.VideoUploadTask;
import cn.milalia.uploader.biz.upload.UploadApi;
import com.mob.tools.PageHostActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import stubserver.milalia.MilaLiaServer;
import stubserver.milalia.MilaLiaState;

/** Runs the SDK under Robolectric: its server replacement on loopback, the example, its pages, and the looper until its requests end. */
public final class SdkRun {
    public static final int PORTRAIT = 1, LANDSCAPE = 2;
    private static final String ENCODER = "host.avc.encoder";
    /** A frame of the example as the host's fake codec passes it through (YUV 4:2:0). */
    static final int FRAME = GameActivity.WIDTH * GameActivity.HEIGHT * 3 / 2;

    /** The sources the media player was given, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    private SdkRun() {}

    /** Each test of the SDK's jobs: the server replacement (with the host's device), and a player signed in. */
    public static final class SignedIn extends ExternalResource {
        public MilaLiaServer server;

        @Override
        protected void before() throws Throwable {
            server = startServer();
            signedIn();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Starts the server replacement on a free loopback port and points the SDK's server settings at it;
     * the host's device and a fresh process for the SDK come with it.
     */
    public static MilaLiaServer startServer() throws java.io.IOException {
        MilaLiaServer server = MilaLiaServer.start(0);
        System.setProperty("milalia.api", server.baseUrl());
        System.setProperty("milalia.upload", server.baseUrl());
        System.setProperty("milalia.avatar", server.baseUrl() + "/upload");
        hostDevice();
        freshProcess();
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

    /**
     * The host's part, as a phone has it: an H.264 encoder for the example's frames (Robolectric's fake
     * codec, which passes them through), a player that plays each recording for the example's length and
     * any other video as 30 s, and Wi-Fi.
     */
    static void hostDevice() {
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, GameActivity.WIDTH, GameActivity.HEIGHT);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(ENCODER).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(ENCODER, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            boolean served = String.valueOf(field(source, "dataSource")).startsWith("http");
            return new ShadowMediaPlayer.MediaInfo(served ? 30_000 : GameActivity.SECONDS * 1000, 0);
        });
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's network: a connected one of that type (and mobile subtype), or none for type -1. */
    public static void network(int type, int subtype) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * What the SDK keeps per process, forgotten (Robolectric makes an application per test in one JVM):
     * its store, bound to the first application; its upload tasks; the mobile-data consent.
     */
    static void freshProcess() {
        try {
            Field store = SessionStore.class.getDeclaredField("instance");
            store.setAccessible(true);
            store.set(null, null);
            Field tasks = VideoUploadTask.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            ((Map<?, ?>) tasks.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MilaLiaApi.setEnabled(false);
        UploadApi.setDebug(false);
        MilaLia.getBizMap().clear();
    }

    /**
     * The device's player and media retriever, which Robolectric fakes: each recording is a video of the
     * example's size, as long as the frames its file holds, with a plain frame.
     */
    public static void decodeRecordings() {
        for (VideoRecord r : VideoRecord.loadAll()) {
            int ms = millis(r.getPath());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(r.getPath()))), new ShadowMediaPlayer.MediaInfo(ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(r.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
            ShadowMediaMetadataRetriever.addMetadata(r.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + GameActivity.WIDTH);
            ShadowMediaMetadataRetriever.addMetadata(r.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + GameActivity.HEIGHT);
            ShadowMediaMetadataRetriever.addFrame(r.getPath(), (long) (ms * 1000.0F * 0.3f),
                    Bitmap.createBitmap(GameActivity.WIDTH, GameActivity.HEIGHT, Bitmap.Config.ARGB_8888));
        }
    }

    /** As the seeded player u1001 who signed in on this device before: the SDK keeps the session. */
    public static void signedIn() {
        signedIn("游戏达人", "123456");
    }

    /** As a player who signed in on this device before: the SDK keeps the session (user, password, auth token). */
    public static void signedIn(String nickname, String password) {
        MilaLia.init(RuntimeEnvironment.getApplication(), GameActivity.APP_KEY);
        MilaLiaApi.signIn(nickname, password, null);
        settle();
    }

    /** Starts the example in that mode: it records, then opens the community; the hosts of the pages the SDK opens, in order. */
    public static List<Activity> start(int mode) {
        return start(mode, false);
    }

    /** How long a recording of the example lasts: the frames its file holds. */
    static int millis(String path) {
        return (int) (new File(path).length() / FRAME * 1000 / GameActivity.FPS);
    }

    /**
     * Starts the game's example in that mode (1 portrait, 2 landscape): it records, then opens the
     * community, or with share the share page of its recording. Returns the hosts of the pages the SDK
     * opens, in order.
     */
    public static List<Activity> start(int mode, boolean share) {
        return start(mode, share, GameActivity.SECONDS);
    }

    /** The same, with the game playing that many seconds while it records. */
    public static List<Activity> start(int mode, boolean share, int seconds) {
        if (mode == LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        Robolectric.buildActivity(GameActivity.class, new Intent().putExtra(GameActivity.EXTRA_MODE, mode)
                .putExtra(GameActivity.EXTRA_SHARE, share).putExtra(GameActivity.EXTRA_SECONDS, seconds)).setup();
        settle();
        decodeRecordings();
        return follow();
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

    /** The view a page shows in its host. */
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

    /** Shows the pages the SDK has opened since (their host activities), in order, until another activity is asked for. */
    public static List<Activity> follow() {
        List<Activity> pages = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && next.getComponent() != null
                && PageHostActivity.class.getName().equals(next.getComponent().getClassName()); ) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            pages.add(Robolectric.buildActivity(PageHostActivity.class, next).setup().get());
            settle();
        }
        return pages;
    }

    /** Runs the main looper until no thread of the SDK or the game (requests, image loads, rendering) is left running (at most 10 s). */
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

    /** Runs the main looper until the condition holds (at most 10 s), while SDK threads may still run. */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); LockSupport.parkNanos(5_000_000)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting after 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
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
