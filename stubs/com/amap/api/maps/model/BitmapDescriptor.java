/**
 * Stand-in for the AMap 3D map SDK's marker/texture image (com.amap.api.maps.model): the map SDK
 * needs native ARM libraries, so it cannot run on this JVM. The map that draws nothing needs no image.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
