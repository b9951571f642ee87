package com.quabeza.flashman.app;

import butterknife.internal.DebouncingOnClickListener;
import cn.smssdk.SMSSDK;
import com.quabeza.flashman.net.ApiClient;
import com.quabeza.flashman.ui.activity.QueryOrderActivity;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.utils.ScreenManager;
import com.quabeza.flashman.utils.SystemHelper;
import java.lang.reflect.Field;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric uses this in place of ImApplication (its Test-prefix rule). A device makes one
 * application per process; Robolectric makes one per test in the same JVM, so what the app keeps
 * in statics for the process is forgotten before each one: the default EventBus, the token, the
 * preferences and the keep-alive helpers of the previous application, the API client (built
 * for the previous test's server address), the open screens (ActivityStack) and the SMS service's
 * handlers of the previous test's screens, the date QueryOrderActivity last showed and its
 * calendar button's last tap (it lets one through a second), and
 * ButterKnife's click debounce (its re-enabling runnable dies with the previous test's looper).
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
            Field screens = ActivityStack.class.getDeclaredField("activities");
            screens.setAccessible(true);
            ((List<?>) screens.get(null)).clear();
            SMSSDK.unregisterAllEventHandler();
            QueryOrderActivity.selectedDate = 0;
            Field lastClick = QueryOrderActivity.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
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
