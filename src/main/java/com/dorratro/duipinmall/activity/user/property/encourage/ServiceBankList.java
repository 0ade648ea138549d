/*
 * Shows the user's bound bank cards in a vertical RecyclerView and opens AddBankActivity to add a
 * new card. initData shows the progress bar, fetches the list with the SPUtils token and passes a
 * successful body to setData, which attaches a new adapter. Returning from AddBankActivity
 * triggers onActivityResult, which calls initData again, so the list reloads after each visit.
 */
package com.dorratro.duipinmall.activity.user.property.encourage;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.tools.bank.AddBankActivity;
import com.dorratro.duipinmall.adapter.service.ServiceBeanListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ServiceBeanListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 银行列表,添加银行卡
 * */

public class ServiceBankList extends BaseActivity {

    private RelativeLayout mRelaOk;
    private RelativeLayout mRelaBack;
    private TextView mToolbarTvTitle;
    private ImageView mToolsBankAdd;
    private View mView;
    private LinearLayout mLinNo;
    private RecyclerView mToolsBankRv;
    /**
     * Made visible at the start of each load and hidden in both onSuccess and onError.
     */
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_bank_card;
    }

    @Override
    public void initViews() {
        mRelaOk = (RelativeLayout) findViewById(R.id.rela_ok);
        mRelaBack = (RelativeLayout) findViewById(R.id.rela_back);
        mToolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mToolsBankAdd = (ImageView) findViewById(R.id.toolsBank_add);
        mView = findViewById(R.id.view);
        mLinNo = (LinearLayout) findViewById(R.id.lin_no);
        mToolsBankRv = (RecyclerView) findViewById(R.id.toolsBank_rv);
        mPb_jiazai = (ProgressBar)findView(R.id.pb_jiazai);

        // A vertical layout that is not reversed, so the first card in the server list is shown at
        // the top.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mToolsBankRv.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        mRelaBack.setOnClickListener(this);
        mToolsBankAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPb_jiazai.setVisibility(View.VISIBLE);
        String token = SPUtils.getString("token", "");
        // If the token is empty, no request is sent.
        if (!TextUtils.isEmpty(token)) {
          OkGo.<ServiceBeanListBean>get("http://shop.example/?r=manage-bank/list&token=" + token)
                    .execute(new DialogCallback<ServiceBeanListBean>(getApplicationContext(), ServiceBeanListBean.class) {
                        @Override
                        public void onSuccess(Response<ServiceBeanListBean> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            // If status is false, the server's message is shown. If the response
                            // or body is null, a generic failure toast is shown instead.
                            if(response!=null){
                                ServiceBeanListBean body = response.body();
                                if (body != null) {
                                    if(body.isStatus()){
                                        setData(body);
                                    }else{
                                        Toast.makeText(getBaseContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(Response<ServiceBeanListBean> response) {
                            super.onError(response);
                            Toast.makeText(ServiceBankList.this, "获取失败", Toast.LENGTH_SHORT).show();
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });

        }



    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.rela_back:
               onBackPressed();
                finish();
                break;
            case R.id.toolsBank_add://添加银行卡
                Intent intent = new Intent(getApplication(), AddBankActivity.class);
                // Passes "TAG" = "2" to AddBankActivity and uses request code 2.
                intent.putExtra("TAG", "2");
                startActivityForResult(intent, 2);
                break;
        }
    }

    public void setData(ServiceBeanListBean data) {
        // A new adapter is built on each load and replaces the old one, so a reload shows only the
        // latest server list.
        ServiceBeanListAdapter sba = new ServiceBeanListAdapter(ServiceBankList.this, data.getData());
        mToolsBankRv.setAdapter(sba);
    }

    /**
     * Reloads whatever the request or result code is, so a return from AddBankActivity refreshes
     * the list even if no card was added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //主动刷新数据
        initData();
    }
}
