/*
 * Builds a date and time picker at the bottom of the screen from five WheelViews, each fed by a
 * NumberWheelAdapter, and shows the current choice as text. One listener on all wheels refits the
 * day wheel to the chosen year and month, then refreshes that text. While fitDayWheel swaps the
 * day adapter it raises mUpdatingWheels, so the listener ignores the changes the swap causes. The
 * chosen values are read from the wheel indexes only when the text or the result is built.
 */
package com.dorratro.duipinmall.activity.chat.util.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.util.time.widget.NumberWheelAdapter;
import com.dorratro.duipinmall.activity.chat.util.time.widget.OnWheelChangedListener;
import com.dorratro.duipinmall.activity.chat.util.time.widget.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks one moment with wheels: year, month, day and, unless setTimePickerGone(true), hour and
 * minute. It opens on now. 确定 hands over "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with the time
 * wheels).
 */
public class DateChooseWheelViewDialog extends Dialog implements View.OnClickListener {

    /**
     * The year wheel spans this many years on each side of the current year, 21 years in all.
     */
    private static final int YEARS_AROUND = 10;

    private final DateChooseInterface mDateChooseInterface;
    /**
     * The year shown at index 0 of the year wheel; a year index i means mFirstYear + i.
     */
    private final int mFirstYear;

    private TextView mTvTitle;
    private TextView mTvSelected;
    private View mTimeLayout;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private WheelView mWvHour;
    private WheelView mWvMinute;
    private boolean mTimePickerGone;
    /**
     * True while fitDayWheel replaces the day adapter, so the change events fired by that swap are
     * not handled again.
     */
    private boolean mUpdatingWheels;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        super(context, R.style.CommonBottomDialogStyle);
        mDateChooseInterface = dateChooseInterface;
        Calendar now = Calendar.getInstance();
        mFirstYear = now.get(Calendar.YEAR) - YEARS_AROUND;

        setContentView(R.layout.dialog_date_choose_wheel);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);

        mTvTitle = (TextView) findViewById(R.id.tv_date_choose_title);
        mTvSelected = (TextView) findViewById(R.id.tv_date_choose_selected);
        mTimeLayout = findViewById(R.id.ll_date_choose_time);
        mWvYear = (WheelView) findViewById(R.id.wv_date_choose_year);
        mWvMonth = (WheelView) findViewById(R.id.wv_date_choose_month);
        mWvDay = (WheelView) findViewById(R.id.wv_date_choose_day);
        mWvHour = (WheelView) findViewById(R.id.wv_date_choose_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_date_choose_minute);
        findViewById(R.id.tv_date_choose_cancel).setOnClickListener(this);
        findViewById(R.id.tv_date_choose_confirm).setOnClickListener(this);

        // The day wheel gets no adapter here; fitDayWheel gives it one that matches the current
        // month.
        mWvYear.setAdapter(new NumberWheelAdapter(mFirstYear, mFirstYear + 2 * YEARS_AROUND, "%d年"));
        mWvMonth.setAdapter(new NumberWheelAdapter(1, 12, "%02d月"));
        mWvHour.setAdapter(new NumberWheelAdapter(0, 23, "%02d时"));
        mWvMinute.setAdapter(new NumberWheelAdapter(0, 59, "%02d分"));
        // Only the year wheel stays non-cyclic, so it stops at both ends of its range.
        mWvMonth.setCyclic(true);
        mWvDay.setCyclic(true);
        mWvHour.setCyclic(true);
        mWvMinute.setCyclic(true);

        // Month indexes 0 to 11 match Calendar.MONTH, and the hour and minute indexes equal their
        // values, so the current time maps straight onto the wheels.
        mWvYear.setCurrentItem(now.get(Calendar.YEAR) - mFirstYear);
        mWvMonth.setCurrentItem(now.get(Calendar.MONTH));
        // This call needs the year and month wheels set first, because it counts the days of their
        // month.
        fitDayWheel(now.get(Calendar.DAY_OF_MONTH));
        mWvHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        mWvMinute.setCurrentItem(now.get(Calendar.MINUTE));

        // The listeners are added only after the wheels are set, so opening on the current time
        // fires none of them.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (mUpdatingWheels) {
                    return;
                }
                // Any wheel except the day wheel refits the day wheel, keeping the day given as
                // index + 1. For an hour or minute change the day count is unchanged, so
                // fitDayWheel returns at once.
                if (wheel != mWvDay) {
                    fitDayWheel(mWvDay.getCurrentItem() + 1);
                }
                showSelected();
            }
        };
        for (WheelView wheel : new WheelView[]{mWvYear, mWvMonth, mWvDay, mWvHour, mWvMinute}) {
            wheel.addChangingListener(changedListener);
        }
        showSelected();
    }

    public void setDateDialogTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * @param gone true to choose a date only, without hour and minute
     */
    public void setTimePickerGone(boolean gone) {
        mTimePickerGone = gone;
        // The text is refreshed because getSelectedTime drops the time part when the time wheels
        // are gone.
        mTimeLayout.setVisibility(gone ? View.GONE : View.VISIBLE);
        showSelected();
    }

    public void showDateChooseDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_choose_cancel:
                dismiss();
                break;
            case R.id.tv_date_choose_confirm:
                // The result is delivered before the dialog closes; cancel delivers nothing.
                if (mDateChooseInterface != null) {
                    // there is no long-term choice in this dialog
                    mDateChooseInterface.getDateTime(getSelectedTime(), false);
                }
                dismiss();
                break;
        }
    }

    /** Gives the day wheel the days of the chosen month, keeping the day where it can. */
    private void fitDayWheel(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and the other fields, so only the chosen year, month and
        // day 1 count.
        calendar.clear();
        calendar.set(mFirstYear + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        // Month index 3 gives 30 days, and month index 1 gives 28 or 29 depending on the year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // When the month length is unchanged, the adapter and the chosen day stay as they are.
        if (mWvDay.getViewAdapter() != null && mWvDay.getViewAdapter().getItemsCount() == days) {
            return;
        }
        mUpdatingWheels = true;
        // setAdapter puts the day back at its first item, and the next line restores it with a
        // limit. Day 31 in a 30-day month becomes index 29, which is day 30.
        mWvDay.setAdapter(new NumberWheelAdapter(1, days, "%02d日"));
        mWvDay.setCurrentItem(Math.min(day, days) - 1);
        mUpdatingWheels = false;
    }

    private String getSelectedTime() {
        // Indexes become values: the year index is added to mFirstYear, and the month and day
        // indexes get 1 added, so month index 0 prints as 01.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", mFirstYear + mWvYear.getCurrentItem(),
                mWvMonth.getCurrentItem() + 1, mWvDay.getCurrentItem() + 1);
        if (mTimePickerGone) {
            return date;
        }
        // The hour and minute indexes are the values themselves, so index 5 prints as 05.
        return date + String.format(Locale.CHINA, " %02d:%02d", mWvHour.getCurrentItem(), mWvMinute.getCurrentItem());
    }

    private void showSelected() {
        mTvSelected.setText(getSelectedTime());
    }

    public interface DateChooseInterface {
        /**
         * @param time            the chosen moment
         * @param longTimeChecked whether "long term" was chosen instead of a moment
         */
        void getDateTime(String time, boolean longTimeChecked);
    }

}
