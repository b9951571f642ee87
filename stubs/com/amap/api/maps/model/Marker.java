/**
 * Stand-in for the AMap 3D map SDK's marker (com.amap.api.maps.model.Marker): the map SDK needs
 * native ARM libraries, so it cannot run on this JVM. A marker keeps the options it was added with.
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
