/*
 * Lets the user filter a list of followed contacts as they type. The full list comes from the
 * "bean" intent extra or, when that extra is absent, from a POST to the concern-list endpoint with
 * the stored member mobile. It is kept in mFollowFirendsList, while mSearResultList, the list the
 * adapter shows, is rebuilt on each text change. Matching tries the pinyin of the nickname, then
 * the nickname itself, and falls back to the user name for contacts without a nickname. The
 * adapter is created in initData, and the text watcher and the request callback both call it.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.FollowFirendAdapter2;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.FollowFirendsBean;
import com.dorratro.duipinmall.greendao.ChatConstaacts;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.Trans2PinYinUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchFollowActivity extends BaseActivity {
    /**
     * Contacts passed in by the caller; null makes initData fetch them from the server, while an
     * empty list does not.
     */
    private List<ChatConstaacts> bean;
    private EditText mEdtSearch;
    private TextView mTvTitle;
    private RecyclerView mRecyclerViewFriends;
    private FollowFirendAdapter2 mFollowFirendAdapter;
    /**
     * The unfiltered contacts that every search is run against.
     */
    private List<ChatConstaacts> mFollowFirendsList;
    /**
     * The list the adapter holds, so it is always cleared and refilled in place, never replaced.
     */
    private List<ChatConstaacts> mSearResultList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_firends;
    }

    @Override
    public void initViews() {
        mFollowFirendsList = new ArrayList<>();
        bean = (List<ChatConstaacts>) getIntent().getSerializableExtra("bean");
        mSearResultList = new ArrayList<>();
        if (bean != null && bean.size() > 0) {
            mFollowFirendsList.addAll(bean);
            mSearResultList.clear();
            mSearResultList.addAll(bean);
        }
        findView(R.id.iv_back).setOnClickListener(this);
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mRecyclerViewFriends = (RecyclerView) findViewById(R.id.recycleview);
    }

    @Override
    public void initListener() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text restores the full list.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSearResultList.clear();
                    mSearResultList.addAll(mFollowFirendsList);
                    mFollowFirendAdapter.notifyDataSetChanged();
                } else {
                    mSearResultList.clear();
                    // Matching is case-sensitive substring search. For example, typing "zhang"
                    // matches a nickname whose pinyin contains "zhang", and typing part of the
                    // nickname's own characters matches the nickname. A contact whose nickname
                    // yields empty pinyin is left out even if the nickname itself would match.
                    for (ChatConstaacts model : mFollowFirendsList) {
                        if (!TextUtils.isEmpty(model.getNickName())) {
                            String s = Trans2PinYinUtil.trans2PinYin(model.getNickName());
                            Log.e("sdsd", "" + s);
                            if (!TextUtils.isEmpty(s)) {
                                if (s.contains(editable.toString())) {
                                    mSearResultList.add(model);
                                } else {
                                    if (model.getNickName().contains(editable.toString())) {
                                        mSearResultList.add(model);
                                    }
                                }
                            }
                        } else {
                            // Contacts with no nickname are matched on their user name alone.
                            if (model.getUserName().contains(editable.toString())) {
                                mSearResultList.add(model);
                            }
                        }
                    }
                    mFollowFirendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewFriends.setLayoutManager(linearLayoutManager);
        mRecyclerViewFriends.setHasFixedSize(true);
        mFollowFirendAdapter = new FollowFirendAdapter2(R.layout.item_follow_firends, mSearResultList);
        mRecyclerViewFriends.setAdapter(mFollowFirendAdapter);
        // Only a missing extra triggers the fetch; the adapter already exists by then, so the
        // callback can refresh it.
        if (bean == null) {
            getConstactFromService();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Requests the followed contacts for the stored "member_mobile", tagged with this activity. A
     * successful status replaces both lists with data.getY(), clearing them if that list is null.
     * The full list is shown again without reapplying any text already typed.
     */
    public void getConstactFromService() {
        String userName = SPUtils.getString("member_mobile", "");
        PostRequest<FollowFirendsBean> mPostRequst = OkGo.<FollowFirendsBean>post("http://pd.example/?r=huanxin/concern-list")
                .params("member", userName).tag(this);
        mPostRequst.execute(new DialogCallback<FollowFirendsBean>(this, FollowFirendsBean.class) {
            @Override
            public void onSuccess(Response<FollowFirendsBean> response) {
                FollowFirendsBean body = response.body();
                if (body != null) {
                    if (body.isStatus()) {
                        FollowFirendsBean.DataBean data = body.getData();
                        if (data != null) {
                            List<ChatConstaacts> list = data.getY();
                            mFollowFirendsList.clear();
                            mSearResultList.clear();
                            if (list != null) {
                                mFollowFirendsList.addAll(list);
                                mSearResultList.addAll(list);
                            }
                            mFollowFirendAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status shows the server's message; a null body or a request
                        // error shows the network toast instead.
                        Toast.makeText(DuiPinApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<FollowFirendsBean> response) {
                super.onError(response);
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
