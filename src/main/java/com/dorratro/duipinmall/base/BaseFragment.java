package com.dorratro.duipinmall.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page: inflates getLayoutId() into convertView, then runs initViews, initListener and
 * initData in that order, once per fragment. onVisibleToUser() runs each time the page is shown to the user, once
 * its view exists (on creation when it is visible, and when a pager turns to it).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View convertView;
    private boolean mViewCreated;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), container, false);
            initViews();
            initListener();
            initData();
        } else if (convertView.getParent() != null) {
            // A pager that rebuilds the page gets the same view again, without a second set-up.
            ((ViewGroup) convertView.getParent()).removeView(convertView);
        }
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewCreated = true;
        if (getUserVisibleHint()) {
            onVisibleToUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewCreated) {
            onVisibleToUser();
        }
    }

    protected void onVisibleToUser() {
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) convertView.findViewById(id);
    }

    public void setOnClick(View v) {
        v.setOnClickListener(this);
    }
}
