// Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its callers; not the library's code.
package com.amap.api.location;

import android.location.Location;

/**
 * A position as the client reports it: the platform's fix, or an error code (0 is success) with
 * its text. The address parts are filled only when the option asks for the address.
 */
public class AMapLocation extends Location {

    /** The app holds no location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int mErrorCode;
    private String mErrorInfo = "success";
    private int mLocationType;
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public String getLocationDetail() {
        return mErrorInfo;
    }

    /** 1 for a fix from the GPS, 0 for none. */
    public int getLocationType() {
        return mLocationType;
    }

    void setLocationType(int locationType) {
        mLocationType = locationType;
    }

    void setRegion(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    public String getAddress() {
        return mProvince + mCity + mDistrict;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
