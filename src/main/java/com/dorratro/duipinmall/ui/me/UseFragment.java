/*
 * Lists the records of points used by the logged-in user and reports the point totals to the
 * hosting IntegralActivity. It inflates the same encourage_list layout as the other list
 * fragments. initView sets the tag and instructions labels and gives the RecyclerView a vertical
 * layout manager before initData runs. initData requests page 1 of 20 records with symbol 0. When
 * the status is true, the points, in and out totals go to the activity set by theThis, and the
 * record list goes to setData. setData builds an IntegralAdapter whose first argument is 1.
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

public class UseFragment extends Fragment {
    private View mView;
    private TextView mTv_tags;
    private TextView mTv_instructions;
    private RecyclerView mRecycler;
    /**
     * Host activity that receives the totals; theThis must set it before a successful reply
     * arrives.
     */
    private IntegralActivity mIntegralActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(R.layout.encourage_list, container, false);
        // initView runs first because initData's callback relies on mRecycler and its layout
        // manager already being in place.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // Nothing to load without a logged-in user
        if (DuiPinApplication.userInfo == null)
        return;

        // Logs the member id that is sent as the member_id parameter below.
        Log.i("520it","Menber_id"+ DuiPinApplication.userInfo.getData().getMember_id());
        // Same endpoint, page and page size as IntegralFragment; symbol 0 instead of 1 is the only
        // difference in the query.
        OkGo
                .<IntegralRecordBean>get("http://mall.example/?r=excitation/getpoint")
                .params("pageSize", 20)
                .params("page", 1)
                .params("member_id", DuiPinApplication.userInfo.getData().getMember_id())
                .params("type", "1")
                .params("symbol", 0)
                .execute(new DialogCallback<IntegralRecordBean>(getActivity(), IntegralRecordBean.class) {

                    @Override
                    public void onSuccess(Response<IntegralRecordBean> response) {
                        IntegralRecordBean body = response.body();
                        // On a false status nothing is shown and only a log line is written.
                        if (body.isStatus()) {
                            IntegralRecordBean.DataBean.AmountBean amount = body.getData().getAmount();
                            // Each total is turned into a string before reaching the activity, so
                            // the activity receives display text rather than numbers.
                            mIntegralActivity.setDataNunb(String.valueOf(amount.getPoints()),String.valueOf(amount.getIn_point()), String.valueOf(amount.getOut_point()));
                            UseFragment.this.setData(body.getData().getDetail().getList());
                        }else
                            Log.i("520it","111");

                    }

                    @Override
                    public void onError(Response<IntegralRecordBean> response) {
                        // The super call keeps DialogCallback's handling; the following lines only
                        // log message, code and exception.
                        super.onError(response);
                        Log.i("520it","11:"+response.message());
                        Log.i("520it","11:"+response.code());
                        Log.i("520it","11:"+response.getException());
                    }
                });
    }

    public void setData(List<IntegralRecordBean.DataBean.DetailBean.ListBean> list) {
        // Replaces any earlier adapter; the first argument 1 is what separates this list's adapter
        // from IntegralFragment's 0.
        IntegralAdapter integralAdapter = new IntegralAdapter(1,list, getActivity());
        mRecycler.setAdapter(integralAdapter);

    }

    private void initView() {
        mTv_tags = (TextView) mView.findViewById(R.id.tv_tags);
        mTv_instructions = (TextView) mView.findViewById(R.id.tv_instructions);
        // The labels are set here once per view creation, before any data is requested.
        mTv_tags.setText("使用积分");
        mTv_instructions.setText("用于");
        mRecycler = (RecyclerView) mView.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

    }

    public void theThis(IntegralActivity integralActivity) {
        mIntegralActivity = integralActivity;
    }
}
