// Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its callers; not the library's code.
package com.amap.api.location;

/** Told of each position the client reports, a failed one included (see getErrorCode()). */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
