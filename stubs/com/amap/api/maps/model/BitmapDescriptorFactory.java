/**
 * Stand-in for the AMap 3D map SDK's image factory (com.amap.api.maps.model): the map SDK needs
 * native ARM libraries, so it cannot run on this JVM. Only the call this app makes.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
