// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.core;

/** A point by latitude and longitude, in degrees. */
public class LatLonPoint {

    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
