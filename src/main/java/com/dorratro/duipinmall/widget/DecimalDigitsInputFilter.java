package com.dorratro.duipinmall.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to at most the given number of digits after the decimal point. Input
 * that would go over is cut to what still fits, so setText("12.345") with 2 digits shows "12.34".
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int mDecimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        mDecimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        if (fits(before + source.subSequence(start, end) + after)) {
            return null;
        }
        // Keep the longest start of the new text that still fits.
        for (int keep = end - start - 1; keep >= 0; keep--) {
            if (fits(before + source.subSequence(start, start + keep) + after)) {
                return source.subSequence(start, start + keep);
            }
        }
        return "";
    }

    private boolean fits(String text) {
        int dot = text.indexOf('.');
        return dot < 0 || text.length() - dot - 1 <= mDecimalDigits;
    }
}
