/**
 * Stand-in for the AMap navigation SDK's view listener (com.amap.api.navi): the navigation SDK
 * needs native ARM libraries, a device and the vendor's servers. The one callback the stand-in
 * view makes.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviViewLoaded();
}
