package com.quabeza.flashman.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.quabeza.flashman.R;

/**
 * Keep-alive service: loops a sound at volume 0 while it runs, so the process counts as playing
 * audio. Sticky, like ManDaemonService.
 */
public class MusicService extends Service {
    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.fw_fresh);
        player.setLooping(true);
        player.setVolume(0f, 0f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
