/*
 * Lists the records of points gained by the logged-in user and reports the point totals to the
 * hosting IntegralActivity. It reuses the encourage_list layout. initView looks up the
 * instructions label and the RecyclerView, then initData sets the label text, gives the list a
 * vertical layout manager and requests page 1 of 20 records with symbol 1. When the status is
 * true, the three totals go to the activity passed to theThis, and the record list goes to
 * setData. setData builds an IntegralAdapter whose first argument is 0.
 */
package com.dorratro.duipinmall.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.IntegralActivity;
import com.dorratro.duipinmall.adapter.me.tools.collect.IntegralAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.IntegralRecordBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class IntegralFragment extends Fragment {
    private View mView;
    private TextView mTv_instructions;
    private RecyclerView mRecycler;
    /**
     * Receives the points, in and out totals; theThis must set it before a successful reply is
     * handled.
     */
    private IntegralActivity mIntegralActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        mView = inflater.inflate(R.layout.encourage_list, container, false);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // The label and layout manager are set before the login check, so the empty list is still
        // laid out when no user is logged in.
        mTv_instructions.setText("获得积分");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        if (DuiPinApplication.userInfo == null)
        return;

        // Same endpoint and paging as UseFragment; only symbol 1 here, against 0 there, tells the
        // two lists apart in the request.
        OkGo
                .<IntegralRecordBean>get("http://mall.example/?r=excitation/getpoint")
                .params("pageSize", 20)
                .params("page", 1)
                .params("member_id",  DuiPinApplication.userInfo.getData().getMember_id())
                .params("type", "1")
                .params("symbol", 1)
                .execute(new DialogCallback<IntegralRecordBean>(getActivity(), IntegralRecordBean.class) {

                    @Override
                    public void onSuccess(Response<IntegralRecordBean> response) {

                        IntegralRecordBean body = response.body();
                        if (body.isStatus()) {
                            // The totals are turned into strings with String.valueOf before being
                            // handed to the activity for display.
                            IntegralRecordBean.DataBean.AmountBean amount = body.getData().getAmount();
                            mIntegralActivity.setDataNunb(String.valueOf(amount.getPoints()), String.valueOf(amount.getIn_point()), String.valueOf(amount.getOut_point()));
                            IntegralFragment.this.setData(body.getData().getDetail().getList());
                        }else
                            Log.i("520it","111");

                    }

                    @Override
                    public void onError(Response<IntegralRecordBean> response) {
                        // The super call keeps DialogCallback's error handling; the extra lines
                        // only log the failure.
                        super.onError(response);
                        Log.i("520it","11:"+response.message());
                        Log.i("520it","11:"+response.code());
                        Log.i("520it","11:"+response.getException());
                    }
                });
    }

    private void initView() {
        mTv_instructions = (TextView) mView.findViewById(R.id.tv_instructions);
        mRecycler = (RecyclerView) mView.findViewById(R.id.recycler);
    }


    /**
     * Replaces the current adapter with one built from this list; the first argument 0 is passed
     * as given to IntegralAdapter.
     */
    public void setData(List<IntegralRecordBean.DataBean.DetailBean.ListBean> list) {
        IntegralAdapter integralAdapter = new IntegralAdapter(0,list, getActivity());
        mRecycler.setAdapter(integralAdapter);
    }

    public void theThis(IntegralActivity integralActivity) {
        mIntegralActivity = integralActivity;
    }
}
