package com.dorratro.duipinmall.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button after a code has been sent: the button is disabled and shows the
 * text with the seconds left, then is enabled again and the finish listener runs.
 */
public class CountDownButtonHelper {

    private TextView mButton;
    private String mDefaultString;
    private CountDownTimer mCountDownTimer;
    private OnFinishListener mListener;

    /**
     * @param button        the view that counts down
     * @param defaultString the text shown before the seconds left, e.g. "倒计时"
     * @param max           the seconds to count
     * @param interval      the seconds between two updates
     */
    public CountDownButtonHelper(final TextView button, String defaultString, int max, int interval) {
        mButton = button;
        mDefaultString = defaultString;
        mCountDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText(mDefaultString + "(" + Math.round(millisUntilFinished / 1000.0) + "秒)");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mDefaultString);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void start() {
        mButton.setEnabled(false);
        mCountDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
