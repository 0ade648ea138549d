package com.dorratro.duipinmall.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Positioning for one screen through the AMap location SDK, and the distance between two points.
 */
public class MyLoactionUtils {

    /** Equatorial radius of the earth in metres (WGS-84). */
    private static final double EARTH_RADIUS = 6378137.0;

    private AMapLocationClient mLocationClient;

    /**
     * Makes the client for one fix with address; the listener gets the result.
     */
    public void initLocation(Context context, AMapLocationListener listener) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.unRegisterLocationListener(listener);
        mLocationClient.setLocationListener(listener);
    }

    /**
     * Starts positioning; initLocation must have been called first.
     */
    public void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * Stops positioning and releases the client; call when the screen is destroyed.
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Great-circle distance in metres between two points given as latitude and longitude in
     * degrees (haversine formula).
     */
    public double getDistance(double latA, double lngA, double latB, double lngB) {
        double radLatA = Math.toRadians(latA);
        double radLatB = Math.toRadians(latB);
        double a = radLatA - radLatB;
        double b = Math.toRadians(lngA) - Math.toRadians(lngB);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
