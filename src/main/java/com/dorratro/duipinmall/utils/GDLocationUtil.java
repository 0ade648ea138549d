package com.dorratro.duipinmall.utils;

import android.content.Context;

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
     * coded one included (check getErrorCode() == 0; 12 without a location permission), or
     * onErrorLovation when the SDK reports none.
     */
    public static void getCurrentLocation(final MyLocationListener listener) {
        Context context = DuiPinApplication.getContext();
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
