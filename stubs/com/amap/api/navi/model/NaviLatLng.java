/**
 * Stand-in for the AMap navigation SDK's coordinate (com.amap.api.navi.model.NaviLatLng): the
 * navigation SDK needs native ARM libraries, a device and the vendor's servers.
 */
package com.amap.api.navi.model;

public class NaviLatLng {

    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
