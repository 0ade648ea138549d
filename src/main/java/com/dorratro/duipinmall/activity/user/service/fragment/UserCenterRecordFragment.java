/*
 * Loads the first page of records from the total-list endpoint with type 2 and shows them in a
 * vertical list. initViews sets up the RecyclerView's layout, and initData attaches a new adapter
 * and then calls loadData. Without a login token it only shows a toast. Otherwise it sends one GET
 * for up to 50 entries, and a response with a true status replaces the adapter's list and triggers
 * a redraw, while any other status toasts the server's message.
 */
package com.dorratro.duipinmall.activity.user.service.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.adapter.UserCenterRecordAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.UserCenterRecordBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class UserCenterRecordFragment extends BaseFragment {

    private RecyclerView rvRecord;
    /**
     * Assigned in initData and read by the response callback, so the request must not start before
     * this adapter exists.
     */
    private UserCenterRecordAdapter recordAdapter;

    public static UserCenterRecordFragment newInstance() {
        UserCenterRecordFragment fragment = new UserCenterRecordFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center_record;
    }

    @Override
    public void initViews() {
        rvRecord = (RecyclerView) findView(R.id.user_center_record_rv);
        // A vertical LinearLayoutManager stacks the record rows in one column.
        LinearLayoutManager managerCoupon = new LinearLayoutManager(getContext());
        managerCoupon.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(managerCoupon);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // rvRecord comes from initViews, which therefore has to run first, otherwise setAdapter is
        // called on null.
        recordAdapter = new UserCenterRecordAdapter(getContext());
        rvRecord.setAdapter(recordAdapter);
        loadData();
    }

    @Override
    public void processClick(View v) {

    }

    private void loadData() {
        // With a null or empty token, a login prompt is toasted and no request is made, so the
        // list keeps zero rows.
        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // Requests page 1 at 50 per page only, and nothing fetches further pages.
            OkGo.<UserCenterRecordBean>get("http://pd.shop.example/?r=manage/total-list")
                    .params("token", token)
                    .params("type", "2")//1下线 2记录
                    .params("page", "1")
                    .params("pagesize", "50")
                    .tag(this)
                    .execute(new DialogCallback<UserCenterRecordBean>(getContext(), UserCenterRecordBean.class) {
                        @Override
                        public void onSuccess(Response<UserCenterRecordBean> response) {
                            UserCenterRecordBean data = response.body();
                            // A true status replaces the whole list with the response's list, and
                            // a false status leaves the current rows and shows the message through
                            // ToastUtils.
                            if (data.isStatus()) {
                                recordAdapter.setDataList(data.getData().getList());
                                // Required after setDataList, which only changes the reference,
                                // otherwise the RecyclerView keeps showing stale rows.
                                recordAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(data.getMsg());
                            }
                        }
                    });
        }
    }
}
