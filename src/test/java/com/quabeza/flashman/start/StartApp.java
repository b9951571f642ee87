package com.quabeza.flashman.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * main() that "starts" the app under Robolectric: runs {@link LaunchRun} with JUnitCore.
 * Optional first argument: an activity to launch instead of the manifest's launcher (".ui.activity.LoginActivity").
 */
public final class StartApp {
    private StartApp() {}

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.activity", args[0]);
        }
        long t0 = System.nanoTime();
        Result result = new JUnitCore().run(LaunchRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.printf("[start] %s in %.1f s%n", result.wasSuccessful() ? "done" : "FAILED",
                (System.nanoTime() - t0) / 1e9);
        // Robolectric leaves non-daemon threads behind: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
