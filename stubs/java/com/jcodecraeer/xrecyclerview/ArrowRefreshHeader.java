// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written for this project from its callers; not the library's code.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-down header of XRecyclerView: a spinner and the time of the last refresh. Its height
 * follows the pull; XRecyclerView keeps it as the first row of the list.
 */
public class ArrowRefreshHeader extends LinearLayout {

    private static final int CONTENT_DP = 60;

    private final int mContentHeight;
    private final TextView mTimeView;

    public ArrowRefreshHeader(Context context) {
        super(context);
        mContentHeight = (int) (CONTENT_DP * getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTimeView = new TextView(context);
        mTimeView.setTextSize(12);
        mTimeView.setPadding(0, mContentHeight / 12, 0, mContentHeight / 6);
        addView(mTimeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markRefreshed();
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshTimeVisible(boolean show) {
        mTimeView.setVisibility(show ? VISIBLE : GONE);
    }

    int getContentHeight() {
        return mContentHeight;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.height != height) {
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }
    }

    void markRefreshed() {
        mTimeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }
}
