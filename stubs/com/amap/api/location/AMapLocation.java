/**
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): the SDK needs a
 * device and the vendor's servers. A fix is an android.location.Location plus the SDK's error code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
