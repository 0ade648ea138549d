/*
 * Fetches records that share one status value and shows them in a vertical list. The tag given to
 * the constructor goes into the arguments bundle. onCreateView reads it back, inflates the layout,
 * sets up the RecyclerView and only then starts the request, because the response callback hands
 * its list to setData, which needs mRecycler. Without a stored token nothing is requested and the
 * list stays empty.
 */
package com.dorratro.duipinmall.activity.user.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.collect.AuditAdapter;
import com.dorratro.duipinmall.bean.RecordBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

@SuppressLint("ValidFragment")
public class AuditFragment extends Fragment {
    private View mView;
    private int mTag;
    private RecyclerView mRecycler;

    /**
     * Public no-argument constructor that Android uses when it recreates the fragment; the tag
     * then comes from the saved arguments bundle.
     */
    public AuditFragment() {
    }

    @SuppressLint("ValidFragment")
    public AuditFragment(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTag = getArguments().getInt("tag");
        mView = inflater.inflate(R.layout.fragment_record, container, false);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        String token = UserAuthority.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Asks for the first page of at most 10 entries whose status equals mTag; the token is
            // sent inside the query string.
            GetRequest<RecordBean> request = OkGo.<RecordBean>get("http://api.store.example/?r=withdraw-cash/list&token=" + token)
                    .params("pagesize", 10)
                    .params("page", 1)
                    .params("status", mTag);
            request.execute(new DialogCallback<RecordBean>(getContext(), RecordBean.class) {

                @Override
                public void onSuccess(Response<RecordBean> response) {
                    RecordBean result = response.body();
                    // When status is false the list is left as it was and the returned message is
                    // shown as a toast.
                    if (result.isStatus()) {
                        // The adapter is installed even for an empty list, and then a short toast
                        // reports that there are no records.
                        setData(result.getData().getList());
                        if (result.getData().getList().size() == 0) {
                            Log.i("520it", "没有数据");
                            Toast.makeText(getContext(), "无记录", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<RecordBean> response) {
                    // Runs the parent callback's error handling first, then only logs, so the list
                    // keeps whatever it showed before.
                    super.onError(response);
                    Log.i("520it", "解析出错");
                }
            });
        }
    }

    private void initView() {
        mRecycler = (RecyclerView) mView.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
    }

    public void setData(List<RecordBean.DataBean.ListBean> data) {
        // Each call builds a new adapter from the given list and mTag, replacing any earlier one.
        AuditAdapter aa = new AuditAdapter(data, getActivity(), mTag);
        mRecycler.setAdapter(aa);
    }
}
