/*
 * Shows one rent or sale listing and lets the viewer chat with, call or share it, or lets its
 * owner delete it. initViews sets up the Weibo share handler, a status-bar spacer, the image
 * banner and the view fields. initData reads the "type" extra and, when the network is up,
 * detail() fetches the listing by id and token and fills the views. setWheelData then starts the
 * banner and a Timer whose ticks go through mHandler to advance the "n/size" counter, until
 * onDestroy cancels it. Deleting goes through a confirmation dialog and then the changestate
 * request.
 */
package com.dorratro.duipinmall.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.SharImageActivitys;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.bean.GetDetailBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.bulletin.NetworkImageHolderViews;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.dorratro.duipinmall.widget.pop.SharePop3;
import com.dorratro.duipinmall.widget.pop.SharePop4;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*租赁+出售详情*/
public class LeaseSellActivity extends BaseActivity implements WbShareCallback {

    private TextView tv_title, tv_miaoshu, tv_adress, tv_img, tv_ren, offline_seller_top_tv_area;
    private TextView tv_yuezujin, tv_mianji, tv_qian, tv_qian1;
    private TextView tv_store_state, tv_dianhua, tv_chat, tv_store_contain, tv_sj;
    private LinearLayout ll_type, ll_ld, llt_main;
    private TextView tv_shenyuzuqi, tv_fukuanfanshi, tv_red, tv_num;
    private Button setting_btn_exit;
    private ImageView iv_right, iv_back, iv_right2;
    /**
     * Last successful detail response; the chat, dial and share handlers read the seller and
     * listing fields from it, so they depend on detail() having loaded it.
     */
    private GetDetailBean wheelBean;
    /**
     * type is the intent extra that picks the browsing view ("1") or the owner view ("2"); id is
     * the listing id sent to both getinfo and changestate.
     */
    private String type, id;
    /**
     * 1-based position shown in tv_num; it is moved only by the timer ticks and is not read from
     * the banner.
     */
    private int currentIndex = 0;
    /**
     * Created on the main thread with the activity, so messages posted from the Timer thread are
     * handled on the UI thread, where tv_num may be touched; it wraps past size, e.g. with size 3
     * it goes 1, 2, 3, then back to 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                currentIndex++;
                if (currentIndex > size) {//如果越界了就设置为第一张
                    currentIndex = 1;
                }
                tv_num.setText(currentIndex + "/" + size);
            }

        }
    };
    /**
     * A TimerTask can be scheduled only once and a cancelled Timer accepts no new tasks, so
     * setWheelData can start the counter at most once per activity.
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Image count, set in setWheelData and used by mHandler as the wrap limit.
     */
    private int size;
    /**
     * Origin tag passed to the share popup: "tuijian" for the browsing view, "my" for the owner
     * view, and null if type is neither.
     */
    private String form;
/**
 * 微博
 */
    /**
     * 微博分享实例
     */
    public WbShareHandler shareHandler;

    /**
     * Weibo permission scopes, joined into one comma-separated string for AuthInfo.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," +//获得邮箱账户地址
            "friendships_groups_read," +//获取关注列表
            "friendships_groups_write," +//关注用户
            "statuses_to_me_read," +//获取关注用户的id
            "follow_app_official_microblog," +//关注微博官方账号
            "invitation_write";//邀请好友

    /**
     * Empty view at the top of the layout, resized below to the status-bar height so that content
     * starts beneath the immersive status bar.
     */
    private View mTopView;

    @Override
    public int getLayoutId() {
        return R.layout.lease_sell_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        //微博
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", SCOPE));
        //创建微博分享接口实例
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // 设置分享过程中loading样式的颜色,颜色值为ARGB
        shareHandler.setProgressColor(0xff33b5e5);
        //设置沉浸式
        mTopView = findView(R.id.view_top);
        // The spacer gets full width and exactly the status-bar height.
        int statusBarHeight = getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        // ImmersionBar draws behind the spacer and asks for dark status-bar icons.
        ImmersionBar.with(this).statusBarView(mTopView).statusBarDarkFont(true, 0.2f).init();
        id = getIntent().getStringExtra("id");
        tv_sj = (TextView) findView(R.id.tv_sj);
        tv_img = (TextView) findView(R.id.tv_img);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_yuezujin = (TextView) findView(R.id.tv_yuezujin);
        tv_mianji = (TextView) findView(R.id.tv_mianji);
        tv_qian = (TextView) findView(R.id.tv_qian);
        tv_qian1 = (TextView) findView(R.id.tv_qian1);
        tv_adress = (TextView) findView(R.id.tv_adress);
        tv_store_state = (TextView) findView(R.id.tv_store_state);
        ll_type = (LinearLayout) findView(R.id.ll_type);
        tv_shenyuzuqi = (TextView) findView(R.id.tv_shenyuzuqi);
        tv_fukuanfanshi = (TextView) findView(R.id.tv_fukuanfanshi);
        tv_store_contain = (TextView) findView(R.id.tv_store_contain);
        iv_right = (ImageView) findView(R.id.iv_right);
        tv_chat = (TextView) findView(R.id.tv_chat);
        tv_ren = (TextView) findView(R.id.tv_ren);
        tv_dianhua = (TextView) findView(R.id.tv_dianhua);
        ll_ld = (LinearLayout) findView(R.id.ll_ld);
        setting_btn_exit = (Button) findView(R.id.setting_btn_exit);
        iv_right2 = (ImageView) findView(R.id.iv_right2);
        llt_main = (LinearLayout) findView(R.id.llt_main);
        tv_num = (TextView) findView(R.id.tv_num);
        iv_back = (ImageView) findView(R.id.iv_back);
        tv_red = (TextView) findView(R.id.tv_red);
        offline_seller_top_tv_area = (TextView) findView(R.id.offline_seller_top_tv_area);//全文
        tv_miaoshu = (TextView) findView(R.id.tv_miaoshu);//描述
        String r_instructions = "<font color='#FF0000'>温馨提示：</font>悦享出租/出售频道属于免费信息发布平台，租售双方无需向悦享缴纳任何信息服务费，平台不承担任何居间责任，请服务双方自行判断信息的有效性。";
        // Html.fromHtml renders the font tag, so only the "温馨提示：" prefix is shown in red.
        tv_red.setText(Html.fromHtml(r_instructions));

        // The two indicator drawables are, in order, the unselected dot and the selected dot.
        vp_item_goods_img = (ConvenientBanner) findViewById(R.id.vp_item_goods_img);
        //设置指示器为中间对齐,并添加到布局中
        vp_item_goods_img.setPageIndicator(
                new int[]{R.drawable.shape_circle_not_selected, R.drawable.shape_circle_selected});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    private ConvenientBanner vp_item_goods_img;


    @Override
    public void initListener() {
        // The activity itself listens to each of these views; processClick switches on the same
        // view ids.
        iv_back.setOnClickListener(this);
        vp_item_goods_img.setOnClickListener(this);
        offline_seller_top_tv_area.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_dianhua.setOnClickListener(this);
        setting_btn_exit.setOnClickListener(this);
        iv_right2.setOnClickListener(this);
    }
    @Override
    public void initData() {
        // Read before the request starts because the success callback branches on it.
        type = getIntent().getStringExtra("type");
        inifFragmen();

    }
    private void inifFragmen() {
        // With no connection only a toast is shown and no request is made, so the page keeps its
        // layout defaults.
        if (!EaseCommonUtils.isNetWorkConnected(getApplication())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
          detail();
        }
    }
    /*
          * 详情
         */
    public void detail() {
        // An empty string is used when no token is stored; id and token are concatenated into the
        // URL as they are.
        String token = SPUtils.getString("token", "");
        OkGo.<GetDetailBean>get("http://api.shop.example/?r=v1/publish/getinfo&id=" + id + "&token=" + token)
                .execute(new DialogCallback<GetDetailBean>(this.getApplication(), GetDetailBean.class) {
                    @Override
                    public void onSuccess(Response<GetDetailBean> response) {
                        wheelBean = response.body();
                        // A null body or a false status leaves every view unchanged.
                        if (wheelBean != null && wheelBean.isStatus()) {
                            // Evaluated left to right as (0 + 1) + "/" + length, so three images
                            // show "1/3" before the first timer tick.
                            tv_num.setText(currentIndex + 1 + "/" + wheelBean.getData().getImgs().length);
                            setWheelData(wheelBean);
                            tv_img.setText(LeaseSellActivity.getStrTime(wheelBean.getData().getCreate_time()) + "更新");
                            tv_title.setText(wheelBean.getData().getTitle());
                            tv_mianji.setText(wheelBean.getData().getArea() + "㎡");
                            // Listing type "1" shows rent and payment method; "2" also shows the
                            // transfer fee and the ll_type row with the remaining lease and
                            // payment method; "3" puts rent in tv_qian as the monthly estimate and
                            // the sale price in tv_yuezujin, relabelled "售价". Any other value
                            // leaves these fields unset.
                            if (wheelBean.getData().getType().equals("1")) {
                                tv_qian.setText(wheelBean.getData().getPay_info());
                                tv_qian1.setText("付款方式");
                                ll_type.setVisibility(View.GONE);
                                tv_yuezujin.setText(wheelBean.getData().getRent() + "元");

                            } else if (wheelBean.getData().getType().equals("2")) {
                                tv_qian.setText(wheelBean.getData().getSale_price() + "元");
                                tv_qian1.setText("转让费");
                                ll_type.setVisibility(View.VISIBLE);
                                tv_shenyuzuqi.setText(wheelBean.getData().getSurplus_time());
                                tv_fukuanfanshi.setText(wheelBean.getData().getPay_info());
                                tv_yuezujin.setText(wheelBean.getData().getRent() + "元");
                            } else if (wheelBean.getData().getType().equals("3")) {
                                tv_qian.setText(wheelBean.getData().getRent() + "元");
                                tv_yuezujin.setText(wheelBean.getData().getSale_price() + "元");
                                tv_qian1.setText("预计每月");
                                ll_type.setVisibility(View.GONE);
                                tv_sj.setText("售价");
                            }
                            tv_adress.setText(wheelBean.getData().getCity_name() + wheelBean.getData().getArea_name() + wheelBean.getData().getAddress_info());
                            // "0" means vacant and "1" means operating; other values leave the
                            // text unset.
                            if (wheelBean.getData().getStore_state().equals("0")) {
                                tv_store_state.setText("空置中");
                            } else if (wheelBean.getData().getStore_state().equals("1")) {
                                tv_store_state.setText("经营中");
                            }
                            tv_store_contain.setText(wheelBean.getData().getStore_contain());
                            tv_miaoshu.setText(wheelBean.getData().getDesc());
                            // Sex "0" appends "女士" and "1" appends "先生" to the contact name.
                            if (wheelBean.getData().getSex().equals("0")) {
                                tv_ren.setText(wheelBean.getData().getContact_name() + "女士");
                            } else if (wheelBean.getData().getSex().equals("1")) {
                                tv_ren.setText(wheelBean.getData().getContact_name() + "先生");
                            }
                            // The browsing view shows the chat icon and the contact row and hides
                            // delete; the owner view does the opposite.
                            if (type.equals("1")) {
                                iv_right.setVisibility(View.VISIBLE);
                                ll_ld.setVisibility(View.VISIBLE);
                                setting_btn_exit.setVisibility(View.GONE);
                                form = "tuijian";
                            } else if (type.equals("2")) {
                                iv_right.setVisibility(View.GONE);
                                ll_ld.setVisibility(View.GONE);
                                setting_btn_exit.setVisibility(View.VISIBLE);
                                form = "my";
                            }


                        }
                    }
                });
    }

    /**
     * Copies the image URL array into a list for the banner and records its length in size for the
     * counter.
     */
    private void setWheelData(GetDetailBean wheelBean) {
        //轮播图
        List<String> listImage = new ArrayList<>();
        size = wheelBean.getData().getImgs().length;
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().getImgs()[i]);
        }
        // Each page holder gets the whole bean together with the application context.
        vp_item_goods_img.setPages(new CBViewHolderCreator<NetworkImageHolderViews>() {
            @Override
            public NetworkImageHolderViews createHolder() {

                return new NetworkImageHolderViews(wheelBean, getApplication());
            }
        }, listImage).setPointViewVisible(true).startTurning(5000); //设置是否显示点
        // Same 5000 ms period as the banner's turning; the delay of 0 makes the first tick fire at
        // once, which moves the counter from 0 to 1 and keeps "1/3".
        timer.schedule(timerTask, 0, 5000);

    }

    /*
           * 取消轮播计数定时器
          */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no more messages reach mHandler after the activity is destroyed.
        timer.cancel();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Each tap flips flag and applies it, so the description alternates between expanded
            // (false) and a single line (true).
            case R.id.offline_seller_top_tv_area:
                //点击全文
                if (flag) {
                    flag = false;
                    tv_miaoshu.setSingleLine(flag);
                } else {
                    flag = true;
                    tv_miaoshu.setSingleLine(flag);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens a chat keyed by the seller's mobile, passing the seller's name and avatar;
            // tv_chat below does the same.
            case R.id.iv_right:
                Intent intent = new Intent(getApplication(), ChatActivity.class);
                intent.putExtra("userId", wheelBean.getData().getMember_mobile());
                intent.putExtra("nickName", wheelBean.getData().getMember_name());
                //会话头像
                intent.putExtra("toUserPic","" + wheelBean.getData().getMember_avatar());
                startActivity(intent);
                break;
            case R.id.iv_right2:
                // Unlike the other handlers, share does nothing until the detail response has
                // data.
                if (wheelBean == null || wheelBean.getData() == null) break;
                // The first image is used as the share thumbnail; an empty string is used when the
                // listing has no images.
                final String img0 = wheelBean.getData().getImgs().length > 0 ? wheelBean.getData().getImgs()[0] : "";
                SharePop4 sharePop3 = new SharePop4(LeaseSellActivity.this, shareHandler,0);
                // Of these callbacks, only the WeChat-moments one acts here: it opens
                // SharImageActivitys with the title, first image and QR code.
                sharePop3.setOnSharedListener(new SharePop3.OnSharedListener() {
                    @Override
                    public void shareQQ() {

                    }

                    @Override
                    public void shareWechatFirends() {

                    }

                    @Override
                    public void shareWechatCircle() {
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), SharImageActivitys.class);
                        intent.putExtra("title", wheelBean.getData().getTitle());
                        intent.putExtra("img0", img0);
                        intent.putExtra("erweima", wheelBean.getData().getQrcode());
                        startActivity(intent);
                    }

                    @Override
                    public void sharedWeibo() {

                    }
                });
                // The popup receives the listing title, id, thumbnail and the form origin tag.
                sharePop3.setData(LeaseSellActivity.this,wheelBean.getData().getTitle(),wheelBean.getData().getId(),img0,form);
                sharePop3.showAtLocation(llt_main, Gravity.CENTER, 0, 0);
                break;
            case R.id.setting_btn_exit:
                //删除
                shanchu();
                break;
            case R.id.tv_chat:
                Intent intents = new Intent(getApplication(), ChatActivity.class);
                intents.putExtra("userId", wheelBean.getData().getMember_mobile());
                intents.putExtra("nickName", wheelBean.getData().getMember_name());
                //会话头像
                intents.putExtra("toUserPic","" + wheelBean.getData().getMember_avatar());
                startActivity(intents);
                break;
            case R.id.tv_dianhua:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri uri = Uri.parse("tel:" + wheelBean.getData().getContact_mobile());
                Intent intentss = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intentss);
                break;
            default:
                break;
        }

    }

    /**
     * Starts true, so the first tap on "全文" expands the description.
     */
    Boolean flag = true;

    /**
     * Weibo share results are only reported to the user as toasts.
     */
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(DuiPinApplication.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(DuiPinApplication.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(DuiPinApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除发布
     */
    public void shanchu() {
        // 自定义dialog
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The request starts only on confirm; the dialog is then dismissed whether or not
                // deletePost throws.
                if (confirm) {
                    try {
                        deletePost(id);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    dialog.dismiss();
                }
            }
        }).setTitle("你确定要删除吗？");
        dialog.show();

    }

    /**
     * 删除
     */
    private void deletePost(String id) {
        String token = SPUtils.getString("token", "");
        // Sends token and id as query parameters to changestate.
        OkGo.<AddressDelete>get("http://api.shop.example/?r=v1/publish/changestate").params("token", token).params("id", id)
                .execute(new DialogCallback<AddressDelete>(LeaseSellActivity.this, AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {
                        AddressDelete addressDelete = response.body();
                        // On success the activity closes and returns to the previous screen; a
                        // false status keeps the page open.
                        if (addressDelete.isStatus()) {
                            Toast.makeText(DuiPinApplication.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Response<AddressDelete> response) {
                        // A network or parse error shows the same failure toast as a false status.
                        Toast.makeText(DuiPinApplication.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 时间戳——》时间
     *
     * @param timeStamp
     * @return
     */
    public static String getStrTime(String timeStamp) {

        // Shows month and day only, in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        // Treats the string as epoch milliseconds; a non-numeric value throws
        // NumberFormatException.
        long l = Long.valueOf(timeStamp);

        String s = sdf.format(new Date(l));

        return s;

    }
}
