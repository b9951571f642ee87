/**
 * Stand-in for the AMap 3D map SDK's polyline options (com.amap.api.maps.model): the map SDK needs
 * native ARM libraries, so it cannot run on this JVM. Only the setters this app calls.
 */
package com.amap.api.maps.model;

import java.util.List;

public class PolylineOptions {

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> customTextureList) {
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> customTextureIndex) {
        return this;
    }
}
