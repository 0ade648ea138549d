package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A pager page that loads lazily: lazyLoad runs each time the page becomes visible to the user
 * once its view exists, and stopLoad when a loaded page is hidden again. The page's layout is
 * setContentView(); getContentView() is its inflated root.
 */
public abstract class MyFragment extends Fragment {

    private View mContentView;
    /** The view has been made and not yet destroyed. */
    private boolean mIsInit;
    /** lazyLoad has run since the view was made. */
    private boolean mIsLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        mIsInit = true;
        isCanLoadData();
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!mIsInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            mIsLoad = true;
        } else if (mIsLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsInit = false;
        mIsLoad = false;
    }

    protected View getContentView() {
        return mContentView;
    }

    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The page's layout.
     */
    protected abstract int setContentView();

    /**
     * Loads the page's data; called each time the page becomes visible.
     */
    protected abstract void lazyLoad();

    /**
     * Called when a loaded page is no longer visible: stop what lazyLoad started.
     */
    protected void stopLoad() {
    }
}
