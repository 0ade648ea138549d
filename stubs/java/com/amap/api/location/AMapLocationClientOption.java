// Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its callers; not the library's code.
package com.amap.api.location;

/**
 * How the client positions. Only whether it reports once, the interval between reports and whether
 * it names the place matter here; the other settings are kept for nothing (the platform's fix is
 * the only source).
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    private boolean mOnceLocation;
    private long mInterval = 2000;
    private boolean mNeedAddress = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        mOnceLocation = once;
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    long getInterval() {
        return mInterval;
    }

    public void setNeedAddress(boolean need) {
        mNeedAddress = need;
    }

    boolean isNeedAddress() {
        return mNeedAddress;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
