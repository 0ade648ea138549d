// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.core;

/** The search answers' codes. */
public class AMapException extends Exception {

    /** The search ran; its result may still hold nothing. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
