/*
 * Builds a check-box friend picker. initViews wires the title bar and installs whatever adapter
 * createAdapter returns. initData fetches the friend list with the saved token and appends one row
 * per friend to mDatas. The right-hand title button returns the keys of map. mDatas and map are
 * shared with the adapter, which reads the rows and records the picks. The base version puts a
 * group row at index 0, so friends start at index 1; a subclass may replace createAdapter to drop
 * that row, as the invite picker does.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.chat.ChoiceFirendsListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人: picks friends (member/friends) with check boxes and returns their chat user names as
 * the String[] "newmembers" with RESULT_OK. The first row opens the group list instead.
 */
public class ChoiceFirendsListActivity extends BaseActivity {

    /**
     * The chosen friends by chat user name; the adapter fills it.
     */
    public Map<String, AdressListBean> map = new HashMap<>();
    protected List<AdressListBean> mDatas = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    protected TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRight;
    /**
     * Kept so the friends request can call notifyDataSetChanged on whichever adapter createAdapter
     * returned.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_firends;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("选择联系人");
        mTvRight = findView(R.id.tv_right);
        mRecyclerView = findView(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = createAdapter());
    }

    /**
     * The list with the group row first; its entry only gives the row's name.
     */
    protected RecyclerView.Adapter createAdapter() {
        AdressListBean groupRow = new AdressListBean();
        groupRow.setName("选择一个群");
        // Added before any friend, so the group row is always position 0 and the friends appended
        // by initData follow it.
        mDatas.add(groupRow);
        ChoiceFirendsListAdapter adapter = new ChoiceFirendsListAdapter(this, mDatas);
        adapter.setOnIntemClickListern(new ChoiceFirendsListAdapter.OnHeadClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(ChoiceFirendsListActivity.this, SelectedGroupActivity.class));
            }
        });
        return adapter;
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
    }

    @Override
    public void initData() {
        // When no token was saved, the empty default is sent as the token parameter.
        String token = SPUtils.getString("token", "");
        OkGo.<ConstactBean>get("http://shop.example/?r=member/friends").params("token", token)
                .execute(new DialogCallback<ConstactBean>(this, ConstactBean.class) {
                    @Override
                    public void onSuccess(Response<ConstactBean> response) {
                        ConstactBean body = response.body();
                        if (body == null) {
                            Toast.makeText(ChoiceFirendsListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        } else if (body.getData() == null) {
                            Toast.makeText(ChoiceFirendsListActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Each inner list stands for one friend. Null or empty lists are
                            // skipped and only entry 0 is read, so a list with two entries still
                            // adds one row.
                            for (List<ConstactBean.DataBean> friend : body.getData()) {
                                if (friend != null && friend.size() > 0) {
                                    ConstactBean.DataBean dataBean = friend.get(0);
                                    AdressListBean bean = new AdressListBean();
                                    // The mobile number becomes the chat user name, and the member
                                    // name fills both the name and the nickname.
                                    bean.setUserName(dataBean.getMember_mobile());
                                    bean.setName(dataBean.getMember_name());
                                    bean.setNickname(dataBean.getMember_name());
                                    bean.setAvatar(dataBean.getMember_avatar());
                                    mDatas.add(bean);
                                }
                            }
                            // Rows are appended after whatever mDatas already holds, such as the
                            // group row at index 0.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // With nothing picked, the screen stays open and no result is set.
                if (map.isEmpty()) {
                    Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
                } else {
                    // Map keys are unique, so each friend appears once in the array; the array
                    // follows HashMap iteration order, not the order of picking.
                    String[] members = map.keySet().toArray(new String[0]);
                    setResult(RESULT_OK, new Intent().putExtra("newmembers", members));
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
