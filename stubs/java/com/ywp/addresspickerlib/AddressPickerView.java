// Stand-in for AddressPickerView (com.ywp.addresspickerlib), written for this project from its callers; not the library's code.
package com.ywp.addresspickerlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Picks a province, then a city, then a district from {@link RegionData}. The three tabs at the
 * top show the choice so far (a tab goes back to its level); the list below shows the current
 * level. "确定" reports the address as "province city district" with the three codes.
 */
public class AddressPickerView extends LinearLayout {

    /** Told of the confirmed address. */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }

    private static final int COLOR_CHOSEN = 0xFFE53935;
    private static final int COLOR_TEXT = 0xFF333333;

    private final TextView[] mTabs = new TextView[3];
    private final RegionData.Region[] mChosen = new RegionData.Region[3];
    private final LinearLayout mList;
    private final ScrollView mScroll;
    private int mLevel;
    private OnAddressPickerSureListener mListener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (int i = 0; i < mTabs.length; i++) {
            final int level = i;
            mTabs[i] = text(context, "");
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (level == 0 || mChosen[level - 1] != null) {
                        showLevel(level);
                    }
                }
            });
            header.addView(mTabs[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView sure = text(context, "确定");
        sure.setTextColor(COLOR_CHOSEN);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        header.addView(sure);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mScroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(VERTICAL);
        mScroll.addView(mList);
        addView(mScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showLevel(0);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mListener = listener;
    }

    private void showLevel(int level) {
        mLevel = level;
        // In this stub only the few regions of RegionData can be picked; the library reads its own
        // table of all of China's provinces, cities and districts.
        RegionData.Region[] items = level == 0 ? RegionData.PROVINCES : mChosen[level - 1].children;
        mList.removeAllViews();
        for (final RegionData.Region item : items) {
            TextView row = text(getContext(), item.name);
            row.setTextColor(item == mChosen[level] ? COLOR_CHOSEN : COLOR_TEXT);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
            mList.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mScroll.scrollTo(0, 0);
        updateTabs();
    }

    private void choose(RegionData.Region item) {
        if (mChosen[mLevel] != item) {
            mChosen[mLevel] = item;
            for (int i = mLevel + 1; i < mChosen.length; i++) {
                mChosen[i] = null;
            }
        }
        showLevel(mLevel < mChosen.length - 1 ? mLevel + 1 : mLevel);
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            boolean reachable = i == 0 || mChosen[i - 1] != null;
            mTabs[i].setVisibility(reachable ? VISIBLE : INVISIBLE);
            mTabs[i].setText(mChosen[i] != null ? mChosen[i].name : "请选择");
            mTabs[i].setTextColor(i == mLevel ? COLOR_CHOSEN : COLOR_TEXT);
        }
    }

    private void sure() {
        if (mChosen[2] == null) {
            Toast.makeText(getContext(), "请选择完整的地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onSureClick(mChosen[0].name + " " + mChosen[1].name + " " + mChosen[2].name,
                    mChosen[0].code, mChosen[1].code, mChosen[2].code);
        }
    }

    private static TextView text(Context context, String text) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(COLOR_TEXT);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
