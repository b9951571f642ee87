package com.quabeza.flashman.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.courier.CourierServer;

/**
 * "Starts" the app the way a launcher would: resolves the MAIN/LAUNCHER activity from the
 * manifest (via PackageManager), launches it, runs the main looper for a moment, prints the
 * view hierarchy and writes a PNG screenshot (real pixels: native graphics).
 *
 * Not named *Test, so a plain `mvn test` does not run it; StartApp runs it (or -Dtest=LaunchRun).
 * The courier API server replacement (stubs/stubserver/courier) runs on a free loopback port for
 * the while, and the app's flashman.api points at it.
 * System properties: start.activity (override the activity, e.g. .ui.activity.LoginActivity),
 * start.grant (default true: the manifest's permissions granted), start.idleMs (default 500),
 * start.screenshot (default target/start-screenshot.png); for the SDK's example start.mode (1 portrait,
 * 2 landscape) and start.share (true: the share page of the recording in place of the community).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {

    @Test
    public void launch() throws Exception {
        // the app's server: the replacement in stubs/, on a free loopback port
        CourierServer server = CourierServer.start(0);
        System.setProperty("flashman.api", server.baseUrl());
        try {
            launchApp();
        } finally {
            server.stop();
        }
    }

    private void launchApp() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
        String activityName;
        String override = System.getProperty("start.activity", "");
        if (!override.isEmpty()) {
            activityName = override.startsWith(".") ? pkg + override : override;
        } else {
            if (launchers.isEmpty()) {
                throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + pkg);
            }
            activityName = launchers.get(0).activityInfo.name;
        }
        System.out.println("[start] " + System.getProperty("os.name") + "/" + System.getProperty("os.arch")
                + " java " + System.getProperty("java.version") + ", package " + pkg
                + ", launcher activities " + names(launchers)
                + ", launching " + activityName);

        Intent intent = new Intent(main).setClassName(pkg, activityName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Boolean.parseBoolean(System.getProperty("start.grant", "true"))) {
            // as a user who has granted what the manifest asks for (-Dstart.grant=false: nothing granted)
            String[] requested = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        }
        if (!System.getProperty("start.mode", "").isEmpty()) {
            // the SDK's example (-Dstart.mode=1 portrait, 2 landscape) against its server replacement
            cn.milalia.SdkRun.startServer();
            intent.putExtra(cn.milalia.example.GameActivity.EXTRA_MODE, Integer.parseInt(System.getProperty("start.mode")));
            intent.putExtra(cn.milalia.example.GameActivity.EXTRA_SHARE, Boolean.getBoolean("start.share"));
            if ("2".equals(System.getProperty("start.mode"))) RuntimeEnvironment.setQualifiers("+land");
        }
        long t0 = System.nanoTime();
        Activity activity = launch(intent);
        // follow the screens the app opens itself (the launcher routes on), as the system would
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName()); ) {
            System.out.println("[start] " + activity.getClass().getSimpleName() + " opened "
                    + next.getComponent().getClassName());
            activity = launch(next);
        }
        System.out.printf("[start] %s resumed in %d ms%n", activity.getClass().getName(),
                (System.nanoTime() - t0) / 1_000_000);

        View root = activity.getWindow().getDecorView();
        System.out.println("[start] view hierarchy:");
        dump(root, 0, activity.getResources());

        File out = new File(System.getProperty("start.screenshot",
                new File(System.getProperty("basedir", "."), "target/start-screenshot.png").getPath()));
        out.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.printf("[start] screenshot %dx%d -> %s%n", bitmap.getWidth(), bitmap.getHeight(),
                out.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("start.idleMs", 500)));
        cn.milalia.SdkRun.settle();
        if (!System.getProperty("start.mode", "").isEmpty()) {
            cn.milalia.SdkRun.decodeRecordings();
        }
        return activity;
    }

    private static String names(List<ResolveInfo> infos) {
        StringBuilder sb = new StringBuilder("[");
        for (ResolveInfo ri : infos) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(ri.activityInfo.name);
        }
        return sb.append(']').toString();
    }

    private static void dump(View v, int depth, Resources res) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            line.append(" id=").append(idName(v.getId(), res));
        }
        if (v instanceof TextView) {
            line.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, res);
            }
        }
    }

    private static String idName(int id, Resources res) {
        try {
            String pkg = res.getResourcePackageName(id);
            String name = res.getResourceEntryName(id);
            return ("android".equals(pkg) ? "android:" : "") + "id/" + name;
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(id);
        }
    }
}
