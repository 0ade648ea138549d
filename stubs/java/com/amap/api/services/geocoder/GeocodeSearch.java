// Stand-in for the AMap search SDK (com.amap.api.services), written for this project from its callers; not the library's code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.ywp.addresspickerlib.RegionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a place by name in the address pickers' table of provinces, cities and districts
 * ({@link RegionData}), answering on the main thread: a name that is a district's full path
 * ("province city district", spaces or none) gives the district's centre; any other name gives
 * an empty result. No geocoding server is reached here.
 */
public class GeocodeSearch {

    /** Told of the answers. */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(find(query.mLocationName));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<GeocodeAddress> find(String name) {
        String path = name == null ? "" : name.replaceAll("\\s+", "");
        List<GeocodeAddress> found = new ArrayList<>();
        for (RegionData.Region province : RegionData.PROVINCES) {
            for (RegionData.Region city : province.children) {
                for (RegionData.Region district : city.children) {
                    if (path.equals(province.name + city.name + district.name)) {
                        found.add(new GeocodeAddress(new LatLonPoint(district.latitude, district.longitude)));
                    }
                }
            }
        }
        return found;
    }
}
