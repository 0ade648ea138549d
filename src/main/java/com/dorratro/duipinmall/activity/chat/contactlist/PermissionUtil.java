package com.dorratro.duipinmall.activity.chat.contactlist;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks for the phone-contacts screen.
 */
public class PermissionUtil {

    /**
     * Whether the permission is granted. Some systems throw from the check instead of answering;
     * that counts as not granted.
     */
    public static boolean checkPermissionWrapper(Activity activity, String permission) {
        try {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
