/**
 * Stand-in for the AMap navigation SDK's engine (com.amap.api.navi.AMapNavi): the SDK needs native
 * ARM libraries, a device and the vendor's servers. Here a ride route is the straight line between
 * its two points; its id comes from those points. Listeners are called on the main looper: init
 * success once added, route success after calculateRideRoute.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapNavi {

    private static final String TAG = "AMapNavi";

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private int routeId;
    private boolean navigating;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        routeId = Arrays.hashCode(new double[]{from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude()}) & 0x7fffffff;
        float distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        Log.i(TAG, "ride route " + routeId + ": " + distance + " m");
        final int[] ids = {routeId};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onCalculateRouteSuccess(ids);
                }
            }
        });
        return true;
    }

    /** Starts following the calculated route; false when there is none. */
    public boolean startNavi(int naviType) {
        navigating = routeId != 0;
        Log.i(TAG, navigating ? "navigating route " + routeId : "no route to navigate");
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        routeId = 0;
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
