package com.dorratro.duipinmall.okgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a loading dialog while the request runs, when it was given an
 * Activity that is still showing; with any other Context it shows nothing.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Context mDialogContext;
    private ProgressDialog mLoadingDialog;

    public DialogCallback(Context context, Class<T> clazz) {
        super(clazz);
        mDialogContext = context;
    }

    @Override
    public void onStart(Request<?, ?> request) {
        if (mDialogContext instanceof Activity && !((Activity) mDialogContext).isFinishing()) {
            mLoadingDialog = new ProgressDialog(mDialogContext);
            mLoadingDialog.setMessage("正在加载...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
