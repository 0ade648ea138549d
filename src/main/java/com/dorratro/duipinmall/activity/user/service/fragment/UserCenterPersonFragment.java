/*
 * Fetches and shows up to 50 people from the total-list endpoint, requested with type 1. initViews
 * finds the RecyclerView and gives it a vertical layout. initData then creates the adapter,
 * attaches it and starts the request. The request only goes out when a login token exists. A
 * response with a true status hands its list to the adapter and redraws it, and any other response
 * shows the server's message in a toast.
 */
package com.dorratro.duipinmall.activity.user.service.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.adapter.UserCenterPersonAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.UserCenterPersonBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class UserCenterPersonFragment extends BaseFragment {

    private RecyclerView rvPerson;
    /**
     * Set in initData and used by the response callback, so loadData may only run after the
     * adapter exists.
     */
    private UserCenterPersonAdapter personAdapter;

    public static UserCenterPersonFragment newInstance() {
        UserCenterPersonFragment fragment = new UserCenterPersonFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center_person;
    }

    @Override
    public void initViews() {
        rvPerson = (RecyclerView) findView(R.id.user_center_person_rv);
        // A vertical LinearLayoutManager lays the rows out one under another in a single column.
        LinearLayoutManager managerCoupon = new LinearLayoutManager(getContext());
        managerCoupon.setOrientation(LinearLayoutManager.VERTICAL);
        rvPerson.setLayoutManager(managerCoupon);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Needs rvPerson from initViews, so initViews must run before this, otherwise setAdapter
        // is called on null.
        personAdapter = new UserCenterPersonAdapter(getContext());
        rvPerson.setAdapter(personAdapter);
        loadData();
    }

    @Override
    public void processClick(View v) {

    }

    private void loadData() {
        // A null or empty token shows a login prompt and sends no request, so the list stays at
        // zero rows.
        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // Only page 1 with a page size of 50 is requested, and no later pages are fetched.
            OkGo.<UserCenterPersonBean>get("http://pd.shop.example/?r=manage/total-list")
                    .params("token", token)
                    .params("type", "1")//1下线 2记录
                    .params("page", "1")
                    .params("pagesize", "50")
                    .tag(this)
                    .execute(new DialogCallback<UserCenterPersonBean>(getContext(), UserCenterPersonBean.class) {
                        @Override
                        public void onSuccess(Response<UserCenterPersonBean> response) {
                            UserCenterPersonBean data = response.body();
                            if (data.isStatus()) {
                                personAdapter.setDataList(data.getData().getList());
                                // Needed because setDataList only swaps the list reference, and
                                // without it the old rows stay on screen.
                                personAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
