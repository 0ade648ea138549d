/*
 * Shows a 24-hour time picker with cancel and confirm buttons and reports the chosen time as two
 * zero-padded strings. A caller can preset the picker with setCurrendTime("HH:mm"), relabel the
 * buttons with setMessageData and then register an OnConfirmListener. Confirm passes the hour and
 * minute to onConfimr, cancel calls cancle, and both dismiss; closing by an outside touch calls
 * neither. The host window stays at 0.3 alpha from construction until dismissal.
 */
package com.dorratro.duipinmall.widget.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorratro.duipinmall.R;

@SuppressLint("NewApi")
public class SelectedTimePop extends PopupWindow implements View.OnClickListener {
    Activity            context;
    private View        view;
    private TextView    mTvConfirm;
    private TextView    mTvCancle;
    private TextView    mTvMessage;
    private TimePicker  mStartTimePick;
    private String      startHourx;
    private String      startMinutex;
    private OnConfirmListener listener;
    
    public SelectedTimePop(Activity context) {
        super(context);
        this.context = context;
        initViewData();
    }
    
    private void initViewData() {
        view = View.inflate(context, R.layout.pop_selecet_time, null);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mTvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);
        mStartTimePick = (TimePicker) view.findViewById(R.id.start_time_pick);
        // 24-hour mode keeps the picker's hour in 0–23, matching the two-digit strings built on
        // confirm.
        mStartTimePick.setIs24HourView(true);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        // Stops the picker's inner fields from taking focus, which keeps them from being edited by
        // typing.
        mStartTimePick.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        setOnDismissListener(new OnDismissListener() {
            
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        mTvConfirm.setOnClickListener(this);
    }
    
    /**
     * Sets each label only when its view reference is non-null: the left text goes to cancel, the
     * right text to confirm and the message to the message view.
     */
    public void setMessageData(String leftBtn, String rightBtn, String message) {
        if (mTvCancle != null) {
            mTvCancle.setText(leftBtn);
        }
        if (mTvConfirm != null) {
            mTvConfirm.setText(rightBtn);
        }
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }
    
    /**
     * Accepts only text with exactly two colon-separated parts, and applies it only on API 23 and
     * up, where setHour and setMinute exist; otherwise the picker keeps its current time. One
     * leading zero is removed from each part, so "07:05" sets hour 7 and minute 5. A non-numeric
     * part makes Integer.valueOf throw NumberFormatException.
     */
    public void setCurrendTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            if (split != null && split.length == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hourHasZero = split[0].startsWith("0");
                    if (hourHasZero) {
                        split[0] = split[0].substring(1);
                    }
                    boolean minuteHasZero = split[1].startsWith("0");
                    if (minuteHasZero) {
                        split[1] = split[1].substring(1);
                    }
                    mStartTimePick.setHour(Integer.valueOf(split[0]));
                    mStartTimePick.setMinute(Integer.valueOf(split[1]));
                }
            }
        }

    }
    
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                    case R.id.tv_confirm:
                            if (listener != null) {
                                // getCurrentHour and getCurrentMinute work on all API levels,
                                // unlike getHour and getMinute, which need API 23.
                                int startHour = mStartTimePick.getCurrentHour();
                                int startMinute = mStartTimePick.getCurrentMinute();
                                // Pads both values to two digits: 9:05 gives "09" and "05", and
                                // 14:30 gives "14" and "30".
                                if(startHour<10){
                                    startHourx ="0"+ startHour;
                                }else {
                                    startHourx = ""+ startHour;
                                }
                                if(startMinute<10){
                                    startMinutex ="0"+ startMinute;
                                }else {
                                    startMinutex = ""+ startMinute;
                                }
                                listener.onConfimr(startHourx, startMinutex);
                            }
                        // Runs whether or not a listener is set, so confirm always closes the
                        // popup.
                        dismiss();
                            break;
                    case R.id.tv_cancle:
                            if (listener != null) {
                                    listener.cancle();
                            }
                            dismiss();
                            break;
                    default:
                            break;
            }
        }
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
    
    /**
     * onConfimr receives the padded hour and minute strings; cancle fires only from the cancel
     * button.
     */
    public interface OnConfirmListener {
        void onConfimr(String startHourx, String startMinutex);
        void cancle();
    }
}
