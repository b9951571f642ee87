/**
 * Stand-in for the AMap 3D map SDK's polyline (com.amap.api.maps.model.Polyline): the map SDK
 * needs native ARM libraries, so it cannot run on this JVM. A polyline keeps its options.
 */
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
