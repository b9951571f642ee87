/**
 * Stand-in for the AMap 3D map SDK's coordinate (com.amap.api.maps.model.LatLng): the map SDK
 * needs native ARM libraries and the vendor's servers, so it cannot run on this JVM.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
