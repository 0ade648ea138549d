// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.geocoder;

/** A place to find by name ("province city district"); the city given is not needed here. */
public class GeocodeQuery {

    final String mLocationName;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
    }
}
