/*
 * Opens a small window pinned to the top-left corner and registers it with ScreenManager. When the
 * window is destroyed and the process check for the app package reports it is not running, it
 * starts MainActivity in a new task before finishing its own teardown.
 */
package com.quabeza.flashman.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quabeza.flashman.utils.ProcessUtils;
import com.quabeza.flashman.utils.ScreenManager;

public class SinglePixelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("SinglePixelActivity", "onCreate--->启动1像素保活");

        Window window = getWindow();

        // With top-left gravity, an x and y of 0 put the window exactly in the corner; its size is
        // 300 by 300.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();

        params.x = 0;

        params.y = 0;

        params.height = 300;

        params.width = 300;

        window.setAttributes(params);

        ScreenManager.getInstance(this).setActivity(this);

    }



    @Override

    protected void onDestroy() {

        Log.d("SinglePixelActivity", "onDestroy--->1像素保活被终止");

        // MainActivity is started only when this check fails; otherwise destruction just logs and
        // returns.
        if(!ProcessUtils.isProcessRunning(this,"com.quabeza.flashman")){
            Intent intent = new Intent(this, MainActivity.class);//重新启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Log.i("SinglePixelActivity","SinglePixelActivity---->APP被干掉了，我要重启它");
        }

        super.onDestroy();

    }
}
