/*
 * Shows tracking for one shipment. initViews loads the goods image from the goods_images extra
 * with Glide and falls back to a default drawable if loading fails. initData sends the CODE and
 * Name extras to the logistics endpoint. On success it fills in the phone, tracking number,
 * express company, a status label and a timeline list. These extras are the ones
 * EvaluationFragment puts when it opens this screen.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.LogisticsBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class LogisticsActivity extends BaseActivity {
    private ImageView mretrn, logisticsImage;//返回上级页面
    private TextView logisStart, logisComeof, logisPhone, logisNumber;
    private AllShowRecycleView mAllShowRecycleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initViews() {
        mretrn = (ImageView) findView(R.id.butt_return);
        logisticsImage = (ImageView) findView(R.id.iv_logistics_image);
        logisStart = (TextView) findView(R.id.tv_logistics_start);
        logisComeof = (TextView) findView(R.id.tv_logistics_comeof);
        logisNumber = (TextView) findView(R.id.tv_logistics_number);
        logisPhone = (TextView) findView(R.id.tv_logistics_phone);
        mAllShowRecycleView = (AllShowRecycleView) findView(R.id.all_show_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager lists the timeline entries from top to bottom.
        mAllShowRecycleView.setLayoutManager(layoutManager);
        /**
         * 获取页面传过来的商品图片
         */
        String goods_images = getIntent().getStringExtra("goods_images");
        Glide.with(this)
                .load(goods_images)
                .error(R.drawable.ic_default)
                .into(logisticsImage);

    }

    @Override
    public void initListener() {
        mretrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Writes into the views found in initViews, so initViews must have run first.
        String url = "http://api.shop.example/?r=logistics/get-logistics";
        String code = getIntent().getStringExtra("CODE");
        String Name = getIntent().getStringExtra("Name");
        // Sends the express name as shipping_express_name, the fixed value "auto" as com and the
        // tracking code as nu, all as query parameters of a GET.
        OkGo.<LogisticsBean>get(url)
                .params("shipping_express_name", Name)
                .params("com", "auto")
                .params("nu", code)
                .execute(new DialogCallback<LogisticsBean>(this, LogisticsBean.class) {
                    @Override
                    public void onSuccess(Response<LogisticsBean> response) {
                        LogisticsBean logisticsBean = response.body();
                        // A null body leaves every view as the layout defined it.
                        if (logisticsBean != null) {
                            int status = logisticsBean.getShowapi_res_body().getStatus();
                            String expTextName = logisticsBean.getShowapi_res_body().getExpTextName();
                            String mailNo = logisticsBean.getShowapi_res_body().getMailNo();
                            String tel = logisticsBean.getShowapi_res_body().getTel();
                            // The phone, tracking number and company are each written only when
                            // non-empty, so a blank field keeps the view's existing text.
                            if (!TextUtils.isEmpty(tel)) {
                                logisPhone.setText(tel);
                            }
                            if (!TextUtils.isEmpty(mailNo)) {
                                logisNumber.setText(mailNo);
                            }
                            if (!TextUtils.isEmpty(expTextName)) {
                                logisComeof.setText(expTextName);
                            }
                            // Maps the numeric status to a label; for example, 4 gives "已签收". A
                            // status outside -1 to 10 matches no case and leaves the label
                            // unchanged.
                            switch (status) {
                                case -1:
                                    logisStart.setText("待查询");
                                    break;
                                case 0:
                                    logisStart.setText("查询异常");
                                    break;
                                case 1:
                                    logisStart.setText("暂无记录");
                                    break;
                                case 2:
                                    logisStart.setText("在途中");
                                    break;
                                case 3:
                                    logisStart.setText("派送中");
                                    break;
                                case 4:
                                    logisStart.setText("已签收");
                                    break;
                                case 5:
                                    logisStart.setText("用户拒签");
                                    break;
                                case 6:
                                    logisStart.setText("疑难件");
                                    break;
                                case 7:
                                    logisStart.setText("无效单");
                                    break;
                                case 8:
                                    logisStart.setText("超时单");
                                    break;
                                case 9:
                                    logisStart.setText("签收失败");
                                    break;
                                case 10:
                                    logisStart.setText("退回");
                                    break;
                            }
                            List<LogisticsBean.ShowapiResBodyBean.DataBean> dataBeans = logisticsBean.getShowapi_res_body().getData();
                            // The timeline adapter is set only when at least one entry exists;
                            // with none, the list stays empty.
                            if (dataBeans.size() > 0) {
                                TimeLineAdapter adapter = new TimeLineAdapter(dataBeans);
                                mAllShowRecycleView.setAdapter(adapter);
                            }
                        }
                    }
                });

    }

    @Override
    public void processClick(View view) {

    }

}
