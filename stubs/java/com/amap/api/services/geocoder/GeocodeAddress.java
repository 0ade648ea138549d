// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A place found: its point. */
public class GeocodeAddress {

    private final LatLonPoint mLatLonPoint;

    GeocodeAddress(LatLonPoint latLonPoint) {
        mLatLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }
}
