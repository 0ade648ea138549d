// Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its callers; not the library's code.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.ywp.addresspickerlib.RegionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions through the platform: the device's GPS fix from LocationManager, its last known one
 * at once and then each new one, reported to the listeners on the main thread. With the option's
 * once-location set, the first fix ends the positioning. When the option wants the address, a fix
 * is named after the district of the address pickers' table ({@link RegionData}) whose centre is
 * nearest, with its city and province. Without a location permission the listeners get error 12
 * instead.
 */
public class AMapLocationClient {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mGpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            report(fix);
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        stopLocation();
        mStarted = true;
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final AMapLocation denied = new AMapLocation("");
            denied.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            denied.setErrorInfo("缺少定位权限");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(denied);
                }
            });
            return;
        }
        LocationManager manager = locationManager();
        final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(last);
                }
            });
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.getInterval(), 0,
                mGpsListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacksAndMessages(null);
        locationManager().removeUpdates(mGpsListener);
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private LocationManager locationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private void report(Location fix) {
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.set(fix);
        location.setLocationType(1);
        if (mOption.isNeedAddress()) {
            name(location);
        }
        deliver(location);
    }

    private static void name(AMapLocation location) {
        float nearest = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (RegionData.Region province : RegionData.PROVINCES) {
            for (RegionData.Region city : province.children) {
                for (RegionData.Region district : city.children) {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            district.latitude, district.longitude, distance);
                    if (distance[0] < nearest) {
                        nearest = distance[0];
                        location.setRegion(province.name, city.name, district.name);
                    }
                }
            }
        }
    }

    private void deliver(AMapLocation location) {
        if (!mStarted) {
            return;
        }
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onLocationChanged(location);
        }
    }
}
