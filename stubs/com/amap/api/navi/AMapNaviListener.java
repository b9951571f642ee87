/**
 * Stand-in for the AMap navigation SDK's listener (com.amap.api.navi): the navigation SDK needs
 * native ARM libraries, a device and the vendor's servers. Only the callbacks this app overrides.
 */
package com.amap.api.navi;

public interface AMapNaviListener {

    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);
}
