/*
 * Screen that loads a list of service entries and shows it under a titled toolbar. initViews finds
 * the views and gives the RecyclerView a linear layout manager. initListener wires the back
 * button, and initData runs the request only when a token exists, binding the result through
 * setData.
 */
package com.dorratro.duipinmall.activity.user.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.service.ServiceListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ServiceBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class ServiceDetailsActivity extends BaseActivity {

    private RecyclerView mRecycleview;
    private RelativeLayout mToolbar_iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_details;
    }

    @Override
    public void initViews() {
        mRecycleview = (RecyclerView) findView(R.id.recycleview);
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("服务商详情");
        mRecycleview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String token = UserAuthority.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Requests the first page with up to 20 entries; the token is sent as a normal
            // parameter rather than inside the URL.
            GetRequest<ServiceBean> request = OkGo.<ServiceBean>get("http://api.store.example/?r=manage/manage-list")
                    .params("token", token)
                    .params("page", 1)
                    .params("pagesize", 20);
            request.execute(new DialogCallback<ServiceBean>(ServiceDetailsActivity.this, ServiceBean.class) {
                @Override
                public void onSuccess(Response<ServiceBean> response) {
                    ServiceBean mBody = response.body();
                    // A true status binds the data whatever its size. With a false status, a toast
                    // appears only when the data list exists and is empty; a null list or other
                    // failures show nothing.
                    if (mBody.isStatus()) {
                        setData(mBody);
                    } else if (mBody.getData() != null && mBody.getData().size() <= 0) {
                        Toast.makeText(getBaseContext(), "无数据", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<ServiceBean> response) {
                    // Keeps the base callback's error handling, then only logs; the list is not
                    // touched.
                    super.onError(response);
                    Log.i("520it","我报错了");
                }
            });
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled; any other click is ignored.
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Builds a new adapter from the bean's data list on each call, replacing any adapter set
     * earlier.
     */
    public void setData(ServiceBean data) {
        ServiceListAdapter sla = new ServiceListAdapter(data.getData(), this);
        mRecycleview.setAdapter(sla);
    }
}
