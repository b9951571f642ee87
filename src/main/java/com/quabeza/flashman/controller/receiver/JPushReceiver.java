/*
 * Reacts to JPush broadcasts by reading an order status from the push's JSON extra and then acting
 * on the broadcast's action. When a notification arrives, status 4001 plays a sound if the
 * voice-hint preference allows it, and 4002, 4003 and 4004 register a notification style. When a
 * notification is opened, the status is stored in Commutil.ss and HomeActivity is brought forward.
 * Registration, message, rich-push and connection actions are received but do nothing.
 */
package com.quabeza.flashman.controller.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.model.json.JPushOrderEntity;
import com.quabeza.flashman.util.Commutil;
import com.quabeza.flashman.view.activity.HomeActivity;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras or status leave the status null; JSON that does not parse throws here and
        // is caught and logged below.
        try {
            Bundle bundle = intent.getExtras();
            String jpush = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            JPushOrderEntity jPushOrderEntity = gson.fromJson(jpush,JPushOrderEntity.class);
            String extra_alert = jPushOrderEntity == null ? null : jPushOrderEntity.getStatus();


            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Switching on a null status throws NullPointerException, which the catch below
                // logs; a status outside the listed cases does nothing.
                switch (extra_alert) {
                    case "4001":
                        processCustomMessage(context);
                        break;
                    case "4002":
                    case "4003":
                    case "4004":
                        startAlarm(context);
                        break;
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // The status is written to the static Commutil.ss before HomeActivity is started,
                // so the value is in place before the activity launches.
                Commutil.ss=extra_alert;
                //打开指定页面
                Intent i = new Intent(context, HomeActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's non-activity context;
                // CLEAR_TOP finishes any activities above an existing HomeActivity so it comes to
                // the front.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

            } else {
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive failed", e);
        }
    }

    /**
     * Plays the fw_fresh sound once unless the voice_hint_on_off preference is false; the
     * preference defaults to true when unset.
     */
    private void processCustomMessage(Context context) {
        boolean on_off = (Boolean) SPUtils.get(context, "voice_hint_on_off", true);
        if (on_off){
            MediaPlayer player = MediaPlayer.create(context, R.raw.fw_fresh);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player, since no reference to it is kept
                    // after start.
                    mp.release();
                }
            });
            player.start();
        }
    }

    /**
     * Registers with JPush, under builder id 1, a notification style with the launcher icon,
     * auto-cancel on tap and the default vibration; nothing is shown or played here.
     */
    private static void startAlarm(Context context){
        //Configure your push notification here
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable =R.mipmap.ic_launcher;
        builder.notificationFlags=Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        JPushInterface.setPushNotificationBuilder(1, builder);

    }

}
