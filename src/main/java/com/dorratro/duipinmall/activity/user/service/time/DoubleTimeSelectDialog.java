/*
 * Keeps two working date texts, and mEditingBegin picks which one the wheels write into. Moving a
 * wheel rebuilds a "yyyy-MM-dd" text from the three wheel positions and stores it in that text and
 * its label. When scrolling stops, the date is clamped back between the allowed smallest date and
 * the moment the dialog was built. Wheel positions map to values by offset: the year index is the
 * year minus the smallest year, and the month and day indices are the value minus one.
 * mUpdatingWheels stops wheel moves made by code from being read back as user edits.
 */
package com.dorratro.duipinmall.activity.user.service.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.util.time.widget.NumberWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date range ("yyyy-MM-dd" to "yyyy-MM-dd") with year, month and day wheels. The two
 * dates sit side by side; the selected one is the date the wheels edit. Dates run from the
 * allowed smallest one to today. 确定 reports the range when the start is not after the end.
 */
public class DoubleTimeSelectDialog extends Dialog implements View.OnClickListener {

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView mTvBegin;
    private TextView mTvEnd;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;

    private final Calendar mSmallest;
    private final Calendar mBiggest;
    private String mBeginTime;
    private String mEndTime;
    /** The range last confirmed, shown again after a cancel. */
    private String mConfirmedBegin;
    private String mConfirmedEnd;
    private boolean mEditingBegin = true;
    /** Set while the wheels are moved by code, so their change events are ignored. */
    private boolean mUpdatingWheels;

    private OnDateSelectFinished mOnDateSelectFinished;

    /**
     * @param allowedSmallestTime the earliest date that can be chosen
     * @param defaultBeginTime    the start shown first
     * @param defaultEndTime      the end shown first
     */
    public DoubleTimeSelectDialog(Context context, String allowedSmallestTime, String defaultBeginTime, String defaultEndTime) {
        super(context, R.style.CommonBottomDialogStyle);
        // Both ends are Calendars; an unreadable smallest date falls back to now, which leaves the
        // year wheel with a single year.
        mSmallest = parse(allowedSmallestTime);
        mBiggest = Calendar.getInstance();
        mBeginTime = mConfirmedBegin = defaultBeginTime;
        mEndTime = mConfirmedEnd = defaultEndTime;

        setContentView(R.layout.dialog_double_time_select);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);

        mTvBegin = (TextView) findViewById(R.id.tv_double_time_begin);
        mTvEnd = (TextView) findViewById(R.id.tv_double_time_end);
        mWvYear = (WheelView) findViewById(R.id.wv_double_time_year);
        mWvMonth = (WheelView) findViewById(R.id.wv_double_time_month);
        mWvDay = (WheelView) findViewById(R.id.wv_double_time_day);
        mTvBegin.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        findViewById(R.id.tv_double_time_cancel).setOnClickListener(this);
        findViewById(R.id.tv_double_time_confirm).setOnClickListener(this);

        // For example, with a smallest year of 2015 and a current year of 2024, the year wheel has
        // ten rows, and index 0 is 2015.
        mWvYear.setAdapter(new NumberWheelAdapter(mSmallest.get(Calendar.YEAR), mBiggest.get(Calendar.YEAR), "%d年"));
        mWvMonth.setAdapter(new NumberWheelAdapter(1, 12, "%02d月"));
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!mUpdatingWheels) {
                    onWheelDateChanged();
                }
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                keepWheelDateInRange();
            }
        };
        for (WheelView wheel : new WheelView[]{mWvYear, mWvMonth, mWvDay}) {
            wheel.addChangingListener(changedListener);
            wheel.addScrollingListener(scrollListener);
        }
        recoverButtonState();
    }

    public void setOnDateSelectFinished(OnDateSelectFinished listener) {
        this.mOnDateSelectFinished = listener;
    }

    /**
     * Selects the start date again, as the dialog opens.
     */
    public void recoverButtonState() {
        selectDate(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_double_time_begin:
                selectDate(true);
                break;
            case R.id.tv_double_time_end:
                selectDate(false);
                break;
            case R.id.tv_double_time_cancel:
                mBeginTime = mConfirmedBegin;
                mEndTime = mConfirmedEnd;
                dismiss();
                break;
            case R.id.tv_double_time_confirm:
                // Equal dates pass because after is strict. An unreadable date is parsed as the
                // current moment, so it is compared as today.
                if (parse(mBeginTime).after(parse(mEndTime))) {
                    Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    break;
                }
                mConfirmedBegin = mBeginTime;
                mConfirmedEnd = mEndTime;
                if (mOnDateSelectFinished != null) {
                    mOnDateSelectFinished.onSelectFinished(mBeginTime, mEndTime);
                }
                dismiss();
                break;
        }
    }

    /** Makes the start (or the end) date the one the wheels show and edit. */
    private void selectDate(boolean begin) {
        mEditingBegin = begin;
        mTvBegin.setSelected(begin);
        mTvEnd.setSelected(!begin);
        mTvBegin.setText(mBeginTime);
        mTvEnd.setText(mEndTime);
        showOnWheels(parse(begin ? mBeginTime : mEndTime));
    }

    private void showOnWheels(Calendar date) {
        // Without the flag, each setCurrentItem below could fire onWheelDateChanged with a
        // half-updated date, for example the new year combined with the old month.
        mUpdatingWheels = true;
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        mWvYear.setCurrentItem(year - mSmallest.get(Calendar.YEAR));
        mWvMonth.setCurrentItem(month - 1);
        // The day wheel is rebuilt for the shown month before its position is set, so that day 31
        // has a row when the month is March.
        mWvDay.setAdapter(new NumberWheelAdapter(1, daysOf(year, month), "%02d日"));
        mWvDay.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        mUpdatingWheels = false;
    }

    /** The wheels moved: fits the day wheel to the month and takes the date. */
    private void onWheelDateChanged() {
        int year = mSmallest.get(Calendar.YEAR) + mWvYear.getCurrentItem();
        int month = mWvMonth.getCurrentItem() + 1;
        int days = daysOf(year, month);
        // For example, with a smallest year of 2015, a year index of 3, a month index of 1 and the
        // day wheel on 31: the year is 2018, February has 28 days, and the day becomes 28.
        int day = Math.min(mWvDay.getCurrentItem() + 1, days);
        // The day wheel is rebuilt only when the month length changes, so scrolling between months
        // of equal length keeps its position.
        if (mWvDay.getViewAdapter() == null || mWvDay.getViewAdapter().getItemsCount() != days) {
            mUpdatingWheels = true;
            mWvDay.setAdapter(new NumberWheelAdapter(1, days, "%02d日"));
            mWvDay.setCurrentItem(day - 1);
            mUpdatingWheels = false;
        }
        // The pattern matches mFormat, so parse can read the text back when the other date is
        // selected or the range is confirmed.
        takeDate(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
    }

    /** The wheels stopped: moves them back into the allowed dates if they left them. */
    private void keepWheelDateInRange() {
        Calendar date = parse(mEditingBegin ? mBeginTime : mEndTime);
        // A successful parse gives midnight, while mBiggest keeps the current time, so today
        // itself is never after it. For example, with a smallest date of 2015-06-10, wheels on
        // 2015-03-01 jump back to 2015-06-10, and any future date jumps to today.
        Calendar fitted = date.before(mSmallest) ? mSmallest : date.after(mBiggest) ? mBiggest : null;
        if (fitted != null) {
            showOnWheels(fitted);
            takeDate(mFormat.format(fitted.getTime()));
        }
    }

    private void takeDate(String date) {
        if (mEditingBegin) {
            mBeginTime = date;
            mTvBegin.setText(date);
        } else {
            mEndTime = date;
            mTvEnd.setText(date);
        }
    }

    private Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(mFormat.parse(date));
        } catch (ParseException | NullPointerException e) {
            // an unreadable date counts as today
        }
        return calendar;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields before the date is set. For example, 2024 with month
        // 2 gives 29 days, and 2023 with month 2 gives 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }
}
