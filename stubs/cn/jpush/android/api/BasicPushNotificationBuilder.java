/**
 * Stand-in for the push service SDK's notification builder (cn.jpush.android.api), not served by
 * any registry: the public fields this app sets.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    protected Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
