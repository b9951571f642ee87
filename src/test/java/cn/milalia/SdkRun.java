package cn.milalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.locks.LockSupport;
import stubserver.milalia.MilaLiaServer;

/** Runs the SDK under Robolectric: its server replacement on loopback, and the looper until its requests end. */
public final class SdkRun {
    private SdkRun() {}

    /** Starts the server replacement on a free loopback port and points the SDK's server settings at it. */
    public static MilaLiaServer startServer() throws java.io.IOException {
        MilaLiaServer server = MilaLiaServer.start(0);
        System.setProperty("milalia.api", server.baseUrl());
        System.setProperty("milalia.upload", server.baseUrl());
        System.setProperty("milalia.avatar", server.baseUrl() + "/upload");
        return server;
    }

    /** Runs the main looper until no thread of the SDK (requests, image loads) is left running (at most 10 s). */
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
