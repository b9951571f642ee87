package cn.milalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.example.GameActivity;
import cn.milalia.uploader.biz.VideoUploadTask;
import cn.milalia.uploader.biz.upload.UploadApi;
import com.mob.tools.PageHostActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import stubserver.milalia.MilaLiaServer;

/** Runs the SDK under Robolectric: its server replacement on loopback, and the looper until its requests end. */
public final class SdkRun {
    private static final String ENCODER = "host.avc.encoder";
    /** A frame of the example as the host's fake codec passes it through (YUV 4:2:0). */
    static final int FRAME = GameActivity.WIDTH * GameActivity.HEIGHT * 3 / 2;

    private SdkRun() {}

    /** Each test of the SDK's jobs: the server replacement (with the host's device), and a player signed in. */
    public static final class SignedIn extends org.junit.rules.ExternalResource {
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

    /**
     * The host's part, as a phone has it: an H.264 encoder for the example's frames (Robolectric's fake
     * codec, which passes them through), a player that plays each recording for the example's length,
     * and Wi-Fi.
     */
    static void hostDevice() {
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, GameActivity.WIDTH, GameActivity.HEIGHT);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(ENCODER).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(ENCODER, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(GameActivity.SECONDS * 1000, 0));
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    /** The device's network: a connected one of that type (and mobile subtype), or none for type -1. */
    public static void network(int type, int subtype) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** What the SDK keeps per process, forgotten: Robolectric makes an application per test in one JVM. */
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
        if (mode == 2) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        Robolectric.buildActivity(GameActivity.class, new Intent().putExtra(GameActivity.EXTRA_MODE, mode)
                .putExtra(GameActivity.EXTRA_SHARE, share).putExtra(GameActivity.EXTRA_SECONDS, seconds)).setup();
        settle();
        decodeRecordings();
        return follow();
    }

    /** As a player who signed in before (the server's seeded u1001): the SDK's store keeps the user. */
    public static void signedIn() {
        MilaLia.init(RuntimeEnvironment.getApplication(), GameActivity.APP_KEY);
        cn.milalia.biz.MilaLiaApi.signIn("游戏达人", "123456", message -> false);
        settle();
    }

    /** The view a page shows in its host. */
    public static View content(Activity host) {
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The first view of that type in the tree, depth first. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the text views in the tree. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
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
                return;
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
