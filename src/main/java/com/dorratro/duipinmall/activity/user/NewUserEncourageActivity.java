/*
 * Shows a wallet screen: a header with the withdrawable cash amount above a paged list of reward
 * records, loaded in two steps. http() looks up the member with the stored token, keeps member_id,
 * then calls httpgs() for one page; later refresh, load-more and date-filter actions call httpgs()
 * directly once member_id is known. The shared fields page, tag and start_time pick the page,
 * whether results replace or append, and the start date sent. setData fills the header and
 * adapter, and panduan handles empty or failed answers. Returning from the withdraw screen reloads
 * page one.
 */
package com.dorratro.duipinmall.activity.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.util.time.DateChooseWheelViewDialog;
import com.dorratro.duipinmall.activity.user.service.time.DoubleTimeSelectDialog;
import com.dorratro.duipinmall.adapter.me.tools.collect.NewUserEncourageAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.NewEncourageBean;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.Serializable;

/**
 * 人民币明晰界面
 */
public class NewUserEncourageActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mTv_instruction;
    private ProgressBar mPb_jiazai;
    private RecyclerView mRecycleview;
    private NewUserEncourageAdapter mNuea;
    private SwipeRefreshLayout mShuaxin;
    private RelativeLayout mRelativi;
    private View headView;
    private TextView mTv_s;
    private TextView mTv_money;
    private RelativeLayout mRelative;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    private SmartRefreshLayout mSmartRefresh;
    //定义页码
    private int page=1;
    /**
     * Page size sent with every httpgs() request.
     */
    private int pagesize = 10;

    /**
     * Last cash amount from the server, passed to the withdraw screen; stays 0 until a response
     * carries an amount.
     */
    private double rmb = 0;
    private String mToken;
    public String defaultWeekBegin;
    public String defaultWeekEnd;
    /**
     * When false, the next page is appended with addData instead of replacing the list.
     */
    private boolean tag=true;//true为刷新
    /**
     * Null until a refresh sets it to "" or a date is picked; sent as-is with every httpgs() page,
     * so a chosen date stays in effect for load-more.
     */
    private String start_time;
    /**
     * Empty until http() succeeds; once set, refresh, load-more and date filtering skip the member
     * lookup and call httpgs() directly.
     */
    private String member_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_encourage_user;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("钱包");
        mTv_instruction = (TextView) findView(R.id.tv_instruction);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mRecycleview = (RecyclerView) findView(R.id.recycleview);
        mSmartRefresh = (SmartRefreshLayout) findView(R.id.smart_refresh);
        // Pull-to-refresh is handled by the SwipeRefreshLayout, so this layout serves only for
        // load-more.
        mSmartRefresh.setEnableRefresh(false);
        mShuaxin = (SwipeRefreshLayout) findView(R.id.shuaxin);
        mRelativi = (RelativeLayout) findView(R.id.relativi);
        // Inflated without a parent and added as the adapter header, so the amount scrolls
        // together with the list.
        headView = LayoutInflater.from(this).inflate
                (R.layout.ic_money,null);
        //头部的显示
        mTv_instruction.setText("提现");
        mTv_instruction.setClickable(false);
        mTv_instruction.setVisibility(View.VISIBLE);
        //头部控件
        mRelative = (RelativeLayout) headView.findViewById(R.id.relative);
        mTv_s = (TextView) headView.findViewById(R.id.tv_s);
        mTv_s.setAlpha(0.8f);
        mTv_money = (TextView) headView.findViewById(R.id.tv_money);
        //布局管理器
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mNuea = new NewUserEncourageAdapter(R.layout.service_click_item);
        // The header is set before the adapter is attached, so it shows even while the list is
        // still empty.
        mNuea.setHeaderView(headView);
        mRecycleview.setAdapter(mNuea);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mRelative.setOnClickListener(this);
        mTv_instruction.setOnClickListener(this);
        //下拉刷新
        mShuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The network is checked first, so page, tag and start_time keep their values when
                // offline.
                if (!EaseCommonUtils.isNetWorkConnected(NewUserEncourageActivity.this)) {
                    mShuaxin.setRefreshing(false);
                    Toast.makeText(NewUserEncourageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    // A refresh goes back to page one, clears the date filter and switches to
                    // replace mode before the request is sent.
                    page = 1;
                    start_time="";
                    tag = true;
                    if(!TextUtils.isEmpty(member_id)){
                        httpgs(member_id);
                    }else{
                        http();
                    }
                    // The spinner is stopped as soon as the request is dispatched, not when its
                    // response arrives.
                    mShuaxin.setRefreshing(false);
                }
            }
        });
        //上拉加载
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(NewUserEncourageActivity.this)) {
                    refreshlayout.finishLoadmore();
                    Toast.makeText(NewUserEncourageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    // Append mode and the next page number are set before the request, which reads
                    // page when it is built.
                    tag = false;
                    page++;
                    if(!TextUtils.isEmpty(member_id)){
                        httpgs(member_id);
                    }else{
                        http();
                    }
                    // Closes the load-more footer right after dispatch; the response is handled
                    // later in httpgs().
                    refreshlayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs only with a saved token; without one a timeout message is shown and
        // nothing is requested.
        if (!EaseCommonUtils.isNetWorkConnected(NewUserEncourageActivity.this)) {
            Toast.makeText(NewUserEncourageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            //获取token
            mToken = SPUtils.getString("token", "");
            if(!TextUtils.isEmpty(mToken)){
                // Resets to page one in replace mode, then shows the progress bar, which each
                // callback hides again.
                page = 1;
                tag = true;
                mPb_jiazai.setVisibility(View.VISIBLE);
                http();
            }else{
                Toast.makeText(this, "登录超时", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back://返回
                onBackPressed();
                finish();
                break;
            case R.id.tv_instruction://立即提现
                if (!EaseCommonUtils.isNetWorkConnected(NewUserEncourageActivity.this)) {
                    Toast.makeText(NewUserEncourageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(NewUserEncourageActivity.this, EncouragActicity.class);
                    // The current amount goes to the withdraw screen as a double extra; request
                    // code 10 is matched in onActivityResult.
                    intent.putExtra("rmb", rmb);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.relative://时间定位
                popTime();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, including a cancel, reloads page one through http(), which looks up the
        // member again; start_time is kept, so an active date filter still applies.
        if (requestCode == 10) {
            page = 1;
            tag = true;
            mPb_jiazai.setVisibility(View.VISIBLE);
            http();
        }
    }

    /**
     * Opens a date-only picker (the time part is hidden); the chosen string is sent unchanged as
     * start_time.
     */
    public void popTime(){
        DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(
                NewUserEncourageActivity.this,
                new DateChooseWheelViewDialog.DateChooseInterface() {
                    @Override
                    public void getDateTime(String time,
                                            boolean longTimeChecked) {
                        if (!EaseCommonUtils.isNetWorkConnected(NewUserEncourageActivity.this)) {
                            Toast.makeText(NewUserEncourageActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }else{
                            // Stored before loading so later load-more pages use the same start
                            // date until a pull refresh clears it.
                            start_time = time;
                            Log.i("520it", "time："+time);
                            mPb_jiazai.setVisibility(View.VISIBLE);
                            tag=true;
                            page=1;
                            if(!TextUtils.isEmpty(member_id)){
                                httpgs(member_id);
                            }else{
                                http();
                            }
                        }
                    }
                });
        endDateChooseDialog.setTimePickerGone(true);
        endDateChooseDialog.setDateDialogTitle("时间定位查找");
        endDateChooseDialog.showDateChooseDialog();
    }


    //先获取member_id，再加载红包明细
    private void http(){
        // Without a token nothing is requested and no message is shown.
        if(!TextUtils.isEmpty(mToken)){
            OkGo.<UserInfo>get("http://api.shop.example/?r=member/info")
                    .params("token", mToken)
                    .execute(new DialogCallback<UserInfo>(getBaseContext(),UserInfo.class) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            // Null response, null body and a false status all end with the same
                            // "no more data" toast and stop the chain before httpgs().
                            if (response == null) {
                                Toast.makeText(NewUserEncourageActivity.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UserInfo mUserInfo = response.body();
                            if (mUserInfo == null) {
                                Toast.makeText(NewUserEncourageActivity.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(mUserInfo.isStatus()){
                                if(mUserInfo.getData()!=null){
                                    if(!TextUtils.isEmpty(mUserInfo.getData().getMember_id())){
                                        // Kept in the field so later loads can skip this lookup.
                                        member_id = mUserInfo.getData().getMember_id();
                                        httpgs(member_id);
                                    }else{
                                        // A missing member_id or data shows the server message
                                        // instead.
                                        Toast.makeText(NewUserEncourageActivity.this, mUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(NewUserEncourageActivity.this, mUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(NewUserEncourageActivity.this, "没有更多相关数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(Response<UserInfo> response) {
                            super.onError(response);
                            // Only hides the progress bar here; the base callback's onError runs
                            // first.
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });

        }
    }



    /**
     * Loads one page of reward records for the member, with type fixed to "1" and page, pagesize
     * and start_time taken from the fields at call time. A true status with data goes to setData;
     * every other outcome goes to panduan.
     */
    private void httpgs(String member_id){
        OkGo.<NewEncourageBean>get("http://api.shop.example/?r=excitation/getamount1")
                .params("page", page)
                .params("pagesize", pagesize)
                .params("member_id", member_id)
                .params("type", "1")
                .params("start_time", start_time)
                .execute(new DialogCallback<NewEncourageBean>(this, NewEncourageBean.class) {
                    @Override
                    public void onSuccess(Response<NewEncourageBean> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        // A missing response or body is treated like an empty result.
                        if (response == null) {
                            panduan("没有更多");
                            return;
                        }
                        NewEncourageBean body = response.body();
                        if(body==null){
                            panduan("没有更多");
                            return;
                        }
                        if(body.isStatus()){
                            if(body.getData()!=null){
                                setData(body);
                            }else{
                                panduan(body.getMsg());
                            }
                        }else{
                            panduan(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<NewEncourageBean> response) {
                        super.onError(response);
                        Toast.makeText(NewUserEncourageActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        mPb_jiazai.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On page one an empty or failed answer also shows the empty-state view; on later pages only
     * the toast appears and loaded rows stay.
     */
    public void panduan(String srcmsm){
        if(page==1){
            mRelativi.setVisibility(View.VISIBLE);
        }
        Toast.makeText(NewUserEncourageActivity.this, srcmsm, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the header from the amount block when present, then replaces or appends list rows
     * depending on tag. Each part is checked for null on its own, so an answer with only an amount
     * still updates the header.
     */
    public void setData(final NewEncourageBean data){
        if(data.getData().getAmount()!=null){
            // For example a cash_amount of 12.5 is shown as "12.5", and 12.0 as "12.0", since
            // String.valueOf prints the double as-is.
            rmb = data.getData().getAmount().getCash_amount();
            // The withdraw button becomes clickable only after an amount has arrived.
            mTv_instruction.setClickable(true);
            mTv_money.setText(String.valueOf(data.getData().getAmount().getCash_amount()));
            mTv_s.setText("可提现红包(元)");
        }
        //判断数组是否为null
        if(data.getData().getDetail()!=null&&data.getData().getDetail().getList()!=null){
            if(data.getData().getDetail().getList().size()>0){
                mRelativi.setVisibility(View.GONE);
                // The click listener is set again only when replacing, and it reads rows from the
                // data object of that replacing response.
                if(tag){
                    mNuea.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Records of type "200" open nothing; others open EnvelopeDetails with
                            // the record passed as a Serializable extra.
                            if(!data.getData().getDetail().getList().get(position).getType().equals("200")){
                                if(!data.getData().getDetail().getList().get(position).getType().equals("200")){
                                    Intent intent = new Intent(NewUserEncourageActivity.this, EnvelopeDetails.class);
                                    intent.putExtra("encourage", (Serializable) data.getData().getDetail().getList().get(position));
                                    startActivity(intent);
                                }
                            }

                        }
                    });
                    mNuea.setNewData(data.getData().getDetail().getList());
                }else{
                    mNuea.addData(data.getData().getDetail().getList());
                }
            }else{
                // An empty page one clears the list with an empty setNewData and shows the
                // empty-state view; an empty later page only shows the toast.
                if(page==1){
                    mNuea.setNewData(data.getData().getDetail().getList());
                    mRelativi.setVisibility(View.VISIBLE);
                }
                Toast.makeText(NewUserEncourageActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
