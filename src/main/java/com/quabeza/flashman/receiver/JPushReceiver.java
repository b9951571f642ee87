/*
 * Reacts to JPush broadcasts by parsing the message extras into a JPushOrderEntity. When a
 * notification arrives, its status string decides whether to play a sound, ask listeners through
 * EventBus to reload all orders, or set the notification style. Tapping a notification opens
 * MainActivity. Any Exception inside onReceive is caught and logged.
 */
package com.quabeza.flashman.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.EventMsgBean;
import com.quabeza.flashman.entity.JPushOrderEntity;
import com.quabeza.flashman.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/*
*功能:极光推送相关
*
*/
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String extraJson = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            // Extras are parsed for every action, before the action is checked. Gson returns null
            // for a null string, which the next line turns into a null status, and malformed JSON
            // throws into the catch below.
            JPushOrderEntity pushMsg = gson.fromJson(extraJson, JPushOrderEntity.class);
            String status = pushMsg == null ? null : pushMsg.getStatus();
            Log.e("extra_alert", String.valueOf(status));

            //注册极光推送服务成功后，极光推送将返回注册内容
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                //极光推送服务收到的自定义消息
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                //根据状态处理
                switch (status) {
                    // 4001 and the pair 4003/4006 differ only in the sound played, and each then
                    // refreshes orders. 4002 and 4005 refresh without sound, and any other status
                    // does nothing.
                    case "4001":
                        playFreshSound(context);
                        break;
                    case "4003":
                        playReturnMoneySound(context);
                        break;
                    case "4002":
                        refreshAllOrders();
                        break;
                    case "4004":
                        // For 4004 nothing is played or refreshed; only the notification builder
                        // is reconfigured.
                        configureNotificationBuilder(context);
                        break;
                    case "4006":
                        playReturnMoneySound(context);
                        break;
                    case "4005":
                        refreshAllOrders();
                        break;

                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //极光推送通知被点击
                Intent mainIntent = new Intent(context, MainActivity.class);
                // A receiver's context is not an Activity, so NEW_TASK is needed to start one, and
                // CLEAR_TOP drops any activities above an existing MainActivity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                //极光推送富媒体中的Url回调
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                //tcp连接活动状态
            }
        } catch (Exception e) {
            Log.e("JPushReceiver", "onReceive failed", e);
        }
    }

    /**
     * One shared listener frees each player when its clip finishes, acting on the player passed
     * in, so no player is kept in a field.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            };

    // 播放 return_money 提示音并刷新订单
    private void playReturnMoneySound(Context context) {
        MediaPlayer mp = MediaPlayer.create(context, R.raw.return_money);
        mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
        // start() returns at once, so the refresh below is posted while the sound is still
        // playing.
        mp.start();
        refreshAllOrders();
    }

    // 播放 fw_fresh 提示音并刷新订单
    private void playFreshSound(Context context) {
        MediaPlayer mp = MediaPlayer.create(context, R.raw.fw_fresh);
        mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
        mp.start();
        refreshAllOrders();
    }

    private void refreshAllOrders() {
        // 刷新全部订单
        EventBus.getDefault().post(new EventMsgBean("更新全部订单"));
    }


    /**
     * 配置通知信息
     */
    private static void configureNotificationBuilder(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;

        // AUTO_CANCEL removes the notification once tapped, and setting the defaults to vibrate
        // alone means no default sound or lights.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //设置为震动
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        // Registers the builder under id 1, so notifications that ask for builder 1 use it.
        JPushInterface.setPushNotificationBuilder(1, builder);

    }

}
