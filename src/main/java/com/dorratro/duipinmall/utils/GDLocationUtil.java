package com.dorratro.duipinmall.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorratro.duipinmall.application.DuiPinApplication;

/**
 * One-shot positioning through the AMap location SDK, for the 商圈 screens. Each request has its
 * own client on the application context, released after its answer.
 */
public class GDLocationUtil {

    /**
     * Asks for one fix with address. The listener gets the location the SDK reports, an error
     * coded one included (check getErrorCode() == 0), or onErrorLovation when the SDK reports
     * none. Without a location permission the SDK can only answer error 12, and only after its
     * own timer; that answer is then given at once, on the main thread.
     */
    public static void getCurrentLocation(final MyLocationListener listener) {
        Context context = DuiPinApplication.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final AMapLocation denied = new AMapLocation("");
            denied.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            denied.setErrorInfo("缺少定位权限");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.result(denied);
                }
            });
            return;
        }
        final AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                if (location != null) {
                    listener.result(location);
                } else {
                    listener.onErrorLovation();
                }
            }
        });
        client.startLocation();
    }

    public interface MyLocationListener {
        void result(AMapLocation location);

        void onErrorLovation();
    }
}
