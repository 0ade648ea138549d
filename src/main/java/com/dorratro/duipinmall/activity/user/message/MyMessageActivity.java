/*
 * Shows the signed-in user's message list. initData sends one paged GET carrying the stored token,
 * and its success callback builds the adapter from the returned goods list, then attaches it with
 * a vertical divider and a linear layout. initData uses the title view found in initViews, so
 * initViews must run first. The toolbar back button reaches onBackPressed through processClick.
 */
package com.dorratro.duipinmall.activity.user.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.message.MyMessageAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.MyMessage;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyMessageActivity extends BaseActivity {

    private RecyclerView mRvMessage;

    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    /**
     * Page count reported by the server, set once the first response arrives.
     */
    private int totalPage;
    /**
     * One-based page to request next: the first request asks for page 1, and a success moves this
     * to 2.
     */
    private int index = 1;
    private int size = 20;

    private String token;
    private MyMessageAdapter myMessageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.toolbar_iv_back);
        mTvTitle = findView(R.id.toolbar_tv_title);
        mRvMessage = findView(R.id.message_rv);

    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的消息");

        token = UserAuthority.getToken();

        OkGo.<MyMessage>get("http://shop.example/?r=member/get-message")
                .params("token", token)
                .params("page", index)
                .params("pageSize", size)
                .execute(new DialogCallback<MyMessage>(this, MyMessage.class) {

                    @Override
                    public void onSuccess(Response<MyMessage> response) {
                        MyMessage myMessage = response.body();
                        // The list has no adapter until this first response arrives, and its rows
                        // come from the goods list in the returned data.
                        myMessageAdapter = new MyMessageAdapter(R.layout.item_my_message, myMessage.getData().getGoodsList());

                        mRvMessage.setAdapter(myMessageAdapter);
                        mRvMessage.addItemDecoration(new DividerItemDecoration(MyMessageActivity.this, LinearLayoutManager.VERTICAL));
                        mRvMessage.setLayoutManager(new LinearLayoutManager(MyMessageActivity.this));


                        // Moves past the page just shown, so another request would ask for page 2
                        // with the same size of 20.
                        index++;

                        totalPage = myMessage.getData().getTotalPages();
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();

                break;
        }
    }
}
