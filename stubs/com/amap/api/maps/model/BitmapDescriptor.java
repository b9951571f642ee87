/**
 * Stand-in for the AMap 3D map SDK's marker/texture image (com.amap.api.maps.model): the map SDK
 * needs native ARM libraries, so it cannot run on this JVM. It names the drawable resource.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
