package com.dorratro.duipinmall.activity.chat.util.time.widget;

import java.util.Locale;

/**
 * The numbers min..max as texts in the given format, such as "%02d月", for the date wheels.
 */
public class NumberWheelAdapter implements WheelAdapter {

    private final int mMin;
    private final int mMax;
    private final String mFormat;

    public NumberWheelAdapter(int min, int max, String format) {
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.CHINA, mFormat, mMin + index);
    }

    @Override
    public int getMaximumLength() {
        return getItem(getItemsCount() - 1).length();
    }
}
