// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.geocoder;

import java.util.List;

/** The places found for a query; empty when the name is not known. */
public class GeocodeResult {

    private final List<GeocodeAddress> mGeocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        mGeocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mGeocodeAddressList;
    }
}
