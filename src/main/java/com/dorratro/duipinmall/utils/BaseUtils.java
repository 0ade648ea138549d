package com.dorratro.duipinmall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.math.RoundingMode;

public class BaseUtils {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /**
     * Rounds half up to one decimal place, e.g. 1.26 gives 1.3.
     */
    public static double formatDouble1(double d) {
        return BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The 折 figure of a point_discount ratio: exactly ten times it, e.g. "0.7" gives 7.0.
     * parseDouble throws on null or non-numeric text.
     */
    public static double discountFigure(String pointDiscount) {
        return BigDecimal.valueOf(Double.parseDouble(pointDiscount)).movePointRight(1).doubleValue();
    }

    /**
     * Ends a download: closes its stream and disconnects its connection, each where it was opened.
     */
    public static void closeDownload(InputStream inStream, HttpURLConnection httpConnection) {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (httpConnection != null) {
            httpConnection.disconnect();
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True for null and for an empty string. Any other object, an empty array or bundle
     * included, is not null.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        return false;
    }

    /**
     * Shows the point in the Gaode (AMap) app. lat and lng are the store's AMap coordinates.
     * Without the app installed only a toast is shown.
     */
    public static void openGaoDeMap(Context context, String name, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication="
                + Uri.encode(context.getPackageName())
                + "&poiname=" + Uri.encode(name == null ? "" : name)
                + "&lat=" + lat
                + "&lon=" + lng
                + "&dev=0"));
        intent.setPackage(GAODE_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
