/**
 * Stand-in for the AMap navigation SDK's map view (com.amap.api.navi.AMapNaviView): the SDK draws
 * with native ARM libraries and the vendor's map servers, so here it is a plain view that draws
 * nothing. It follows its host's lifecycle and tells its listener once it is loaded.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {

    private AMapNaviViewListener listener;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Loaded after the host has finished its own onCreate (and set the listener).
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }
}
