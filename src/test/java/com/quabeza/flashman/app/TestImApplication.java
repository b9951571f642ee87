package com.quabeza.flashman.app;

import butterknife.internal.DebouncingOnClickListener;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.utils.ScreenManager;
import com.quabeza.flashman.utils.SystemHelper;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric uses this in place of ImApplication (its Test-prefix rule). A device makes one
 * application per process; Robolectric makes one per test in the same JVM, so what the app keeps
 * in statics for the process is forgotten before each one: the default EventBus, the token, the
 * preferences and the keep-alive helpers of the previous application, the API client (built
 * for the previous test's server address), and ButterKnife's click debounce (its re-enabling
 * runnable dies with the previous test's looper).
 */
public class TestImApplication extends ImApplication {
    @Override
    public void onCreate() {
        try {
            clear(EventBus.class, "defaultInstance");
            clear(ImApplication.class, "token");
            clear(PrefsStore.class, "instance");
            clear(ApiClient.class, "instance");
            clear(SystemHelper.class, "instance");
            clear(ScreenManager.class, "instance");
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> owner, String staticField) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }
}
