// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui.bean;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.dou361.dialogui.adapter.TieAdapter;
import com.dou361.dialogui.listener.DialogUIItemListener;

/**
 * A dialog made by {@link com.dou361.dialogui.DialogUIUtils}, shown by {@link #show()}. For a
 * material bottom sheet the caller may swap {@link #mAdapter} before showing it.
 */
public class BuildBean {

    public TieAdapter mAdapter;

    private final Dialog mDialog;
    private final RecyclerView mList;
    private final DialogUIItemListener mItemListener;

    public BuildBean(Dialog dialog) {
        this(dialog, null, null);
    }

    public BuildBean(Dialog dialog, RecyclerView list, DialogUIItemListener itemListener) {
        mDialog = dialog;
        mList = list;
        mItemListener = itemListener;
    }

    public Dialog show() {
        if (mList != null && mAdapter != null) {
            mAdapter.setOnItemClickListener(new DialogUIItemListener() {
                @Override
                public void onItemClick(CharSequence text, int position) {
                    mDialog.dismiss();
                    if (mItemListener != null) {
                        mItemListener.onItemClick(text, position);
                    }
                }
            });
            mList.setAdapter(mAdapter);
        }
        mDialog.show();
        return mDialog;
    }
}
