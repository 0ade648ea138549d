/*
 * Builds a row of six bordered boxes and lays an EditText of the same height over them. The
 * EditText's text and background are transparent, so taps and the keyboard reach it while the
 * boxes show the digits. A TextWatcher copies the text into the boxes after every change and then
 * tells the listener. The length filter holds the text to six characters, and the input type asks
 * for a number keyboard.
 */
package com.dorratro.duipinmall.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * Input for the 6-digit SMS code: one box per digit, fed by a transparent EditText that lies over
 * the boxes. When the sixth digit is typed the InputCompleteListener hears inputComplete(); when
 * a digit is deleted it hears deleteContent(true).
 */
public class SecurityCodeView extends RelativeLayout {
    /**
     * Sets both the number of boxes and the EditText's length filter, so these two always match.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mTextViews = new TextView[CODE_LENGTH];
    private InputCompleteListener mInputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels. At density 2 a box is 88 px with a 12 px
        // margin on each side, so the six boxes need 6 × (88 + 24) = 672 px of width.
        float density = getResources().getDisplayMetrics().density;
        int boxSize = (int) (44 * density);
        int gap = (int) (6 * density);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            boxes.addView(box, lp);
            mTextViews[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        // The EditText needs an id for the framework to save and restore its state, the typed
        // digits included.
        mEditText.setId(R.id.security_code_input);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // The EditText is as tall as a box and has no position rules, so it covers the row of
        // boxes. It is added after them, so it is drawn on top and gets touches first.
        LayoutParams editLp = new LayoutParams(LayoutParams.MATCH_PARENT, boxSize);
        addView(mEditText, editLp);
        mEditText.addTextChangedListener(new TextWatcher() {
            // The length before each change is kept so that afterTextChanged can tell a deletion
            // from an insertion.
            private int mLengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mLengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are refreshed before the listener check, so the digits show even when
                // no listener is set.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    mTextViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mInputCompleteListener == null) {
                    return;
                }
                // Going from "123" to "12" calls deleteContent(true), and going from "12345" to
                // "123456" calls inputComplete(). Replacing six digits with six others calls
                // inputComplete() again, because the length did not drop.
                if (s.length() < mLengthBefore) {
                    mInputCompleteListener.deleteContent(true);
                } else if (s.length() == CODE_LENGTH) {
                    mInputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    /**
     * @return the digits typed so far
     */
    public String getEditContent() {
        // Returns whatever has been typed so far, which can be fewer than six digits or empty.
        return mEditText.getText().toString();
    }
}
