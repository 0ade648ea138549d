// Stand-in for citypickerview (com.lljjcoder.citypickerview.widget), written for this project from its callers; not the library's code.
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ywp.addresspickerlib.RegionData;

/**
 * A popup at the bottom of the screen with three wheels (province, city, district) over the
 * region table of {@link RegionData}, a cancel and a confirm button. Confirm reports
 * [province, city, district, postal code]. The wheels are platform NumberPickers, which show
 * three rows: visibleItemsCount and itemPadding are accepted but change nothing.
 */
public class CityPicker {

    /** Told of the confirmed choice, or of the cancel. */
    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** The picker's settings, then {@link #build()}. */
    public static class Builder {

        private final Context mContext;
        private int mTextSize = 18;
        private int mTextColor = Color.BLACK;
        private String mTitle = "";
        private int mBackgroundPop = 0xa0000000;
        private int mTitleBackgroundColor = 0xFFEEEEEE;
        private int mTitleTextColor = Color.BLACK;
        private int mConfirmTextColor = Color.BLACK;
        private int mCancelTextColor = Color.BLACK;
        private String mProvince;
        private String mCity;
        private String mDistrict;
        private boolean mProvinceCyclic = true;
        private boolean mCityCyclic = true;
        private boolean mDistrictCyclic = true;
        private boolean mOnlyShowProvinceAndCity;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder textSize(int textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            mBackgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            mTitleBackgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder titleTextColor(String color) {
            mTitleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder confirTextColor(String color) {
            mConfirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            mCancelTextColor = Color.parseColor(color);
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        public Builder district(String district) {
            mDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            mProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            mCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            mDistrictCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            mOnlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder mSettings;
    private final PopupWindow mPopup;
    private final NumberPicker mProvinceWheel;
    private final NumberPicker mCityWheel;
    private final NumberPicker mDistrictWheel;
    private OnCityItemClickListener mListener;

    private CityPicker(Builder settings) {
        mSettings = settings;
        Context context = settings.mContext;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(settings.mTitleBackgroundColor);
        TextView cancel = text(context, "取消", settings.mCancelTextColor);
        TextView title = text(context, settings.mTitle, settings.mTitleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(context, "确定", settings.mConfirmTextColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        mProvinceWheel = wheel(context, wheels);
        mCityWheel = wheel(context, wheels);
        mDistrictWheel = wheel(context, wheels);
        if (settings.mOnlyShowProvinceAndCity) {
            mDistrictWheel.setVisibility(View.GONE);
        }
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(settings.mBackgroundPop);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        setValues(mProvinceWheel, RegionData.PROVINCES, settings.mProvince, settings.mProvinceCyclic);
        fillCities(settings.mCity, settings.mDistrict);
        mProvinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        mCityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
                if (mListener != null) {
                    RegionData.Region province = RegionData.PROVINCES[mProvinceWheel.getValue()];
                    RegionData.Region city = province.children[mCityWheel.getValue()];
                    if (mSettings.mOnlyShowProvinceAndCity) {
                        mListener.onSelected(province.name, city.name, "", "");
                    } else {
                        RegionData.Region district = city.children[mDistrictWheel.getValue()];
                        mListener.onSelected(province.name, city.name, district.name, district.zip);
                    }
                }
            }
        });
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        View anchor = ((Activity) mSettings.mContext).getWindow().getDecorView();
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void fillCities(String city, String district) {
        RegionData.Region province = RegionData.PROVINCES[mProvinceWheel.getValue()];
        setValues(mCityWheel, province.children, city, mSettings.mCityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        RegionData.Region province = RegionData.PROVINCES[mProvinceWheel.getValue()];
        RegionData.Region city = province.children[mCityWheel.getValue()];
        setValues(mDistrictWheel, city.children, district, mSettings.mDistrictCyclic);
    }

    /** Puts the regions' names on the wheel and turns it to the named one (else the first). */
    private static void setValues(NumberPicker wheel, RegionData.Region[] regions, String chosen, boolean cyclic) {
        String[] names = new String[regions.length];
        int value = 0;
        for (int i = 0; i < regions.length; i++) {
            names[i] = regions[i].name;
            if (regions[i].name.equals(chosen)) {
                value = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the platform's own text colour and size, so textColor
        // and textSize change nothing there, because NumberPicker gained setTextColor and
        // setTextSize only in API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mSettings.mTextColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mSettings.mTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static TextView text(Context context, String text, int color) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
