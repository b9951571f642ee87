/*
 * Callback that receives a location as a latitude and longitude pair.
 */
package com.quabeza.flashman.controller.listener.grayservice;

public interface LocationServiceListener {
    void getLocation(double latitude, double longitude);

}
