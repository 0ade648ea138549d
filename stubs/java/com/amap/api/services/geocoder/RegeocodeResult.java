// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.geocoder;

/** The answer to a search from a point to an address; the app asks for none. */
public class RegeocodeResult {
}
