// Stand-in for MultipleStatusView (com.classic.common), written for this project from its callers; not the library's code.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its XML children (the content) or one of four status views built in code: loading,
 * empty, error and no network. The retry listener gets the clicks of the status views, whose ids
 * the callers switch on: the empty view is empty_retry_view, the error view is error_retry_view
 * (with its text in error_view_tv), and the no-network view is no_network_view with a retry line
 * no_network_retry_view inside it.
 */
public class MultipleStatusView extends RelativeLayout {

    private static final int TEXT_COLOR = 0xFF999999;

    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private View mNoNetworkRetryView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        LinearLayout loading = newStatusView(View.NO_ID);
        loading.addView(new ProgressBar(getContext()));
        mLoadingView = loading;

        LinearLayout empty = newStatusView(R.id.empty_retry_view);
        empty.addView(newText(View.NO_ID, "暂无数据"));
        mEmptyView = empty;

        LinearLayout error = newStatusView(R.id.error_retry_view);
        error.addView(newText(R.id.error_view_tv, "加载失败，点击重试"));
        mErrorView = error;

        LinearLayout noNetwork = newStatusView(R.id.no_network_view);
        noNetwork.addView(newText(View.NO_ID, "网络连接失败"));
        mNoNetworkRetryView = newText(R.id.no_network_retry_view, "点击重试");
        noNetwork.addView(mNoNetworkRetryView);
        mNoNetworkView = noNetwork;
    }

    private LinearLayout newStatusView(int id) {
        LinearLayout view = new LinearLayout(getContext());
        view.setId(id);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private TextView newText(int id, String text) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(14);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * The listener gets clicks on the empty, error and no-network views and on the retry line.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(listener);
            mErrorView.setOnClickListener(listener);
            mNoNetworkView.setOnClickListener(listener);
            mNoNetworkRetryView.setOnClickListener(listener);
        }
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showNoNetwork() {
        show(mNoNetworkView);
    }

    /**
     * Makes the given status view the only one shown, or, for null, shows the content.
     */
    private void show(View status) {
        for (View content : mContentViews) {
            content.setVisibility(status == null ? VISIBLE : GONE);
        }
        View[] statusViews = {mLoadingView, mEmptyView, mErrorView, mNoNetworkView};
        for (View view : statusViews) {
            if (view != null) {
                view.setVisibility(view == status ? VISIBLE : GONE);
            }
        }
    }
}
