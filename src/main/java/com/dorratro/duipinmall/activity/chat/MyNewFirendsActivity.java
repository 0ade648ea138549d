/*
 * Lists saved contacts in a RecyclerView with add-friend and send-message actions. initData parses
 * the JSON list stored under "FINAL_CONSTACT" with Gson, keeps only the entries whose isTop() is
 * true, and shows the empty view when none remain. Tapping that empty view opens
 * AdressListActivity and closes this screen. The row callbacks from AdressListAdapter pass a
 * position that indexes mDatas, so the adapter rows and the list must stay in the same order.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.adapter.chat.AdressListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友: the phone contacts who are members, from the phone book that AdressListActivity last
 * matched (SP "FINAL_CONSTACT"); members not yet friends can be added, friends messaged.
 */
public class MyNewFirendsActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;
    private AdressListAdapter mAdapter;
    private final List<AdressListBean> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_new_firends;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("新的朋友");
        mTvEmpty = findView(R.id.tv_empty);
        mRecyclerView = findView(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdressListAdapter(this, mDatas);
        mAdapter.setOnConstactItemClickListener(new AdressListAdapter.OnConstactItemClickListener() {
            @Override
            public void onItemAddFirends(int pos) {
                // Builds a type 0 CodeBean from the row's user name, nickname and avatar and
                // passes it, together with the extra type 0, to UserAddInfoActivity.
                AdressListBean bean = mDatas.get(pos);
                CodeBean codeBean = new CodeBean();
                codeBean.setType(0);
                codeBean.setUserName(bean.getUsername());
                codeBean.setNickName(bean.getNickname());
                // String concatenation turns the avatar into a String whatever type it holds.
                codeBean.setAdvtar("" + bean.getAvatar());
                startActivity(new Intent(MyNewFirendsActivity.this, UserAddInfoActivity.class)
                        .putExtra("type", 0).putExtra("code", codeBean));
            }

            @Override
            public void onItemSendMessage(int pos) {
                // The contact's user name is passed as the chat userId, and the nickname is passed
                // as the title name.
                AdressListBean bean = mDatas.get(pos);
                startActivity(new Intent(MyNewFirendsActivity.this, ChatActivity.class)
                        .putExtra("userId", bean.getUsername()).putExtra("nickName", bean.getNickname()));
            }

            @Override
            public void onItemInvate(int pos) {
                // Only members are listed, and their rows have no invite button.
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvEmpty);
    }

    @Override
    public void initData() {
        String json = SPUtils.getString("FINAL_CONSTACT", "");
        // With nothing saved, no parsing happens and the list stays empty, so the empty view is
        // shown.
        if (!TextUtils.isEmpty(json)) {
            List<AdressListBean> contacts = new Gson().fromJson(json, new TypeToken<List<AdressListBean>>() {
            }.getType());
            for (AdressListBean contact : contacts) {
                // Entries whose isTop() is false are dropped and never reach the adapter.
                if (contact.isTop()) {
                    mDatas.add(contact);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Checked after loading, so the empty view reflects the filtered list, not the raw saved
        // list.
        mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_empty:
                // finish removes this screen, so the back stack holds AdressListActivity in its
                // place.
                startActivity(new Intent(this, AdressListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
