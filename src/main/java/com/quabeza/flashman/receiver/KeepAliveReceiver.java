package com.quabeza.flashman.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quabeza.flashman.service.ManDaemonService;
import com.quabeza.flashman.service.MusicService;
import com.quabeza.flashman.utils.NetworkUtils;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION: when the network is back, it starts the two
 * keep-alive services again (a start of a running service only redelivers the intent).
 */
public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            context.startService(new Intent(context, ManDaemonService.class));
            context.startService(new Intent(context, MusicService.class));
        }
    }
}
