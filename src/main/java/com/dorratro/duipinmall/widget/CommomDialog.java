/*
 * Builds the confirm dialog from the dialog_commom layout and sends both buttons through one click
 * handler to the caller's OnCloseListener. The title may be set before or after the dialog is
 * shown: setTitle stores it and writes it to the view only once onCreate has found the views, and
 * onCreate then applies the stored value. The content is fixed at construction, and onCreate hides
 * its line when it is null or empty.
 */
package com.dorratro.duipinmall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * The confirm dialog ("你确定要删除吗？" with 取消 / 确定). The question goes in setTitle; content is an
 * optional line under it. 取消 reports false and closes the dialog; 确定 reports true and leaves
 * closing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSubmit;
    private TextView mTvCancel;

    private String mTitle;
    private String mContent;
    private OnCloseListener mListener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContent = content;
        this.mListener = listener;
    }

    /**
     * Returns this so it can be chained onto the constructor before show(); until onCreate has
     * run, mTvTitle is null and the text is only stored.
     */
    public CommomDialog setTitle(String title) {
        this.mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A tap outside the dialog does not close it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.tv_commom_title);
        mTvContent = (TextView) findViewById(R.id.tv_commom_content);
        mTvSubmit = (TextView) findViewById(R.id.tv_commom_submit);
        mTvCancel = (TextView) findViewById(R.id.tv_commom_cancel);
        mTvSubmit.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setText(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commom_cancel:
                if (mListener != null) {
                    mListener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.tv_commom_submit:
                // The listener gets this dialog so it can dismiss it; with no listener set, 确定 has
                // no visible effect.
                if (mListener != null) {
                    mListener.onClick(this, true);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
