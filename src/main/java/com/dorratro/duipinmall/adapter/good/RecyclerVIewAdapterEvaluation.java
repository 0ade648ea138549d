package com.dorratro.duipinmall.adapter.good;

import android.content.Context;

/**
 * The store's user reviews (ShopHomeActivity). The list is drawn by UserEvaluationAdapter, the
 * second version of this adapter.
 */
public class RecyclerVIewAdapterEvaluation extends UserEvaluationAdapter {

    public RecyclerVIewAdapterEvaluation(Context context) {
        super(context);
    }
}
