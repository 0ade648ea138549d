package com.dorratro.duipinmall.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.utils.Trans2PinYinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The letter bar beside the contact lists. setmSourceDatas gives every row that is not a top row
 * the index tag of its name (the first pinyin letter, A to Z, or "#") and sorts the list in place:
 * top rows first, in their order, then by tag with "#" last, then by pinyin. Touching a letter
 * shows it in the pressed-show TextView and scrolls the list to the first row with that tag.
 * With setNeedRealIndex(true) the bar lists only the tags that occur in the data, top tag
 * included; otherwise it lists A to Z and "#".
 */
public class IndexBar extends View {

    private static final String TAG_OTHER = "#";
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            TAG_OTHER};
    private static final int COLOR_TEXT = Color.parseColor("#666666");
    private static final int COLOR_PRESSED_BACKGROUND = Color.parseColor("#39000000");

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean mNeedRealIndex;
    private List<AdressListBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final int mHorizontalPadding;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(COLOR_TEXT);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = mPaint.getTextSize() * 1.6f;
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /**
     * The TextView that shows the pressed letter. It is hidden until a letter is pressed.
     */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(GONE);
        }
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    /**
     * The layout manager of the list that touching a letter scrolls.
     */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Tags and sorts the rows (see the class comment) and rebuilds the letters. The list is the one
     * the adapter shows, so the adapter must be notified after the call.
     */
    public IndexBar setmSourceDatas(List<AdressListBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initSourceDatas();
        return this;
    }

    private void initSourceDatas() {
        if (mSourceDatas == null) {
            return;
        }
        final Map<AdressListBean, String> pinyins = new IdentityHashMap<>();
        for (AdressListBean bean : mSourceDatas) {
            if (bean.isTop()) {
                // Top rows keep the tag their screen gave them.
                continue;
            }
            String name = bean.getName() != null ? bean.getName() : bean.getUsername();
            String pinyin = Trans2PinYinUtil.trans2PinYin(name).toUpperCase();
            pinyins.put(bean, pinyin);
            String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : TAG_OTHER);
        }
        // The sort is stable, so top rows stay in the order they were added.
        Collections.sort(mSourceDatas, new Comparator<AdressListBean>() {
            @Override
            public int compare(AdressListBean lhs, AdressListBean rhs) {
                if (lhs.isTop() || rhs.isTop()) {
                    return lhs.isTop() == rhs.isTop() ? 0 : (lhs.isTop() ? -1 : 1);
                }
                String lTag = lhs.getBaseIndexTag();
                String rTag = rhs.getBaseIndexTag();
                if (!lTag.equals(rTag)) {
                    if (TAG_OTHER.equals(lTag)) {
                        return 1;
                    }
                    if (TAG_OTHER.equals(rTag)) {
                        return -1;
                    }
                    return lTag.compareTo(rTag);
                }
                return pinyins.get(lhs).compareTo(pinyins.get(rhs));
            }
        });
        initIndexDatas();
    }

    private void initIndexDatas() {
        List<String> indexDatas;
        if (mNeedRealIndex) {
            indexDatas = new ArrayList<>();
            if (mSourceDatas != null) {
                for (AdressListBean bean : mSourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (tag != null && !indexDatas.contains(tag)) {
                        indexDatas.add(tag);
                    }
                }
            }
        } else {
            indexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        }
        mIndexDatas = indexDatas;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String index : mIndexDatas) {
            maxTextWidth = Math.max(maxTextWidth, mPaint.measureText(index));
        }
        int width = (int) maxTextWidth + mHorizontalPadding * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRowHeight * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getGapHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return mIndexDatas.isEmpty() ? 0 : (float) contentHeight / mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gapHeight = getGapHeight();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // The text baseline is set so that the letter sits in the middle of its row.
            float rowTop = getPaddingTop() + gapHeight * i;
            float baseline = rowTop + gapHeight / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(COLOR_PRESSED_BACKGROUND);
                // Fall through: the pressed row counts like a move onto it.
            case MotionEvent.ACTION_MOVE:
                float gapHeight = getGapHeight();
                if (gapHeight <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    onIndexPressed(mIndexDatas.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(Color.TRANSPARENT);
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (text.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }
}
