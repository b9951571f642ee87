/**
 * Stand-in for the push service SDK's notification builder (cn.jpush.android.api): the served SDK
 * needs the vendor's push servers and a device. The public fields this app sets.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
