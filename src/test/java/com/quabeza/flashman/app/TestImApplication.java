package com.quabeza.flashman.app;

import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric uses this in place of ImApplication (its Test-prefix rule). A device makes one
 * application per process; Robolectric makes one per test in the same JVM, so the default
 * EventBus that ImApplication installs is forgotten before each one.
 */
public class TestImApplication extends ImApplication {
    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
