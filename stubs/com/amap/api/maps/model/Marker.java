/**
 * Stand-in for the AMap 3D map SDK's marker (com.amap.api.maps.model.Marker): the map SDK needs
 * native ARM libraries, so it cannot run on this JVM. The map that draws nothing hands it back.
 */
package com.amap.api.maps.model;

public class Marker {
}
