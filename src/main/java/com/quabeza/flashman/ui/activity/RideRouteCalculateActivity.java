/*
 * Plans and starts a riding navigation route from a cached current position to a destination
 * passed in the launch intent. onCreate reads the destination and attaches the navigation view.
 * The engine's init callback then triggers route calculation, and a successful calculation starts
 * navigation. onDestroy tears down the view and the engine.
 */
package com.quabeza.flashman.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.quabeza.flashman.R;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.base.NaviBaseActivity;

/**
 * Description:骑行路线实时计算
 */
public class RideRouteCalculateActivity extends NaviBaseActivity implements AMap.InfoWindowAdapter {

    /**
     * The destination is parsed in onCreate and must be set before onInitNaviSuccess builds the
     * end point from it.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_navi);

        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

        Intent intent = getIntent();
        // Both extras ("Latitude" and "Lotitude") must hold numeric text. Double.valueOf throws
        // NumberFormatException on other text and NullPointerException when an extra is absent.
        latitude = Double.valueOf(intent.getStringExtra("Latitude"));
        longitude = Double.valueOf(intent.getStringExtra("Lotitude"));

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods return null, so no custom info-window view is supplied.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        //启动进行路线规划
        mAMapNavi.calculateRideRoute(new NaviLatLng(FormatConstants.cachedLatitude, FormatConstants.cachedLongitude),
                new NaviLatLng(latitude, longitude));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // 路线计算成功
        super.onCalculateRouteSuccess(ids);
        // Navigation starts only from this callback, that is, once a route has been calculated.
        mAMapNavi.startNavi(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the navigation view, then stops and destroys the navigation engine after the
        // superclass cleanup.
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }
}
