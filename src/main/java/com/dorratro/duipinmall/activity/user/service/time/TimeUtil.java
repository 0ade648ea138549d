package com.dorratro.duipinmall.activity.user.service.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the account records and the offline pick-up time.
 */
public class TimeUtil {

    /**
     * A moment in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * The clock time the given number of hours from now, as "HH:mm" (the form SelectedTimePop
     * reads back).
     */
    public static String getAfterTime(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(calendar.getTime());
    }
}
