/**
 * Stand-in for the AMap 3D map SDK's marker options (com.amap.api.maps.model): the map SDK needs
 * native ARM libraries, so it cannot run on this JVM. Only the setters this app calls.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
