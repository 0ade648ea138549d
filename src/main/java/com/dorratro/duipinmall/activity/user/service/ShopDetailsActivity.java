/*
 * Shows a vertical list of stores fetched for the logged-in user. initViews looks up the toolbar,
 * list and progress bar and gives the list a vertical layout; initData then creates the adapter,
 * attaches it and starts loadData, so it relies on initViews having run first. loadData sends a
 * GET request carrying the stored token and, on success, hands the returned store list to the
 * adapter, which redraws. Both the success and error callbacks hide the progress bar. Empty or
 * failed results only show a toast and leave the list empty.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.adapter.ShopDetailsAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ShopDetailsBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 商家详情
 */
public class ShopDetailsActivity extends BaseActivity {

    private RelativeLayout ivBack;
    private TextView tvTitle;
    /**
     * 门店详细适配器
     */
    private ShopDetailsAdapter detailsAdapter;
    private RecyclerView recycler;
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void initViews() {
        ivBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        tvTitle = (TextView) findView(R.id.toolbar_tv_title);

        recycler = (RecyclerView) findView(R.id.shop_details_rv);

        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);

        // A vertical LinearLayoutManager must be set before the list can lay out any rows; a
        // RecyclerView without a layout manager shows nothing.
        LinearLayoutManager managerCoupon = new LinearLayoutManager(getApplicationContext());
        managerCoupon.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(managerCoupon);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("商户详情");

        // The adapter starts with no data, so its item count is zero until setDataList is called
        // from the request callback.
        detailsAdapter = new ShopDetailsAdapter(getApplicationContext());

        recycler.setAdapter(detailsAdapter);

        loadData();

    }

    private void loadData() {
        String token = UserAuthority.getToken();
        // With no token the request is skipped entirely and the progress bar stays visible, since
        // only the request callbacks hide it.
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // The token is appended straight into the query string, and tag(this) labels the
            // request with this activity so it can be cancelled by that tag.
            OkGo.<ShopDetailsBean>get("http://pd.shop.example/?r=manage/store-list&token=" + token)
                    .tag(this)
                    .execute(new DialogCallback<ShopDetailsBean>(getApplicationContext(), ShopDetailsBean.class) {
                        @Override
                        public void onSuccess(Response<ShopDetailsBean> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            if (response != null) {
                                ShopDetailsBean data = response.body();
                                // There are three outcomes: a true status with at least one store
                                // fills the list; a true status with an empty list shows a no-data
                                // toast; a false status or a null response shows a no-related-data
                                // toast.
                                if (data.isStatus()) {
                                    if (data.getData().size() > 0) {
                                        detailsAdapter.setDataList(data.getData());
                                    } else {
                                        Toast.makeText(getBaseContext(), "没有数据", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getBaseContext(), "没有相关数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "没有相关数据", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<ShopDetailsBean> response) {
                            super.onError(response);
                            Toast.makeText(getBaseContext(), "没有相关数据", Toast.LENGTH_SHORT).show();
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;

            default:
                break;
        }
    }
}
