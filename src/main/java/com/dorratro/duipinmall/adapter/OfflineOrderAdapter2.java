/*
 * Binds offline order rows for a RecyclerView and runs a shared one-second countdown for unpaid
 * orders. The constructor starts a Timer whose task moves to the UI thread through the activity.
 * On each tick it lowers the remaining seconds stored in each counting order's offtime message,
 * then calls notifyItemChanged so convert redraws that row. convert reads the same item fields to
 * pick a section title, summarize the goods and show buttons by order state. It forwards taps to
 * an OnOrderClickListener, which must be set through setOnOrderClickListener before taps do
 * anything.
 */
package com.dorratro.duipinmall.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfflineOrderBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineOrderAdapter2 extends BaseQuickAdapter<OfflineOrderBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Besides choosing the title branch in convert, this value is passed unchanged to
     * clickCancleOrder and deleteItem.
     */
    private int isTop;// 0是今日订单，其他是历史订单
    private OnOrderClickListener mOnOrderClickListener;
    /**
     * Used by the timer to stop itself once the activity is finishing and to post each tick onto
     * the main thread.
     */
    private Activity mActivity;
    public OfflineOrderAdapter2(int layoutResId, @Nullable List<OfflineOrderBean.DataBean.ListBean> data, int isTop, Activity actviity) {
        super(layoutResId, data);
        this.isTop = isTop;
        this.mActivity = actviity;
        // The countdown starts with the adapter itself, so ticks begin before any row is bound;
        // there is no separate start call.
        startTime();
    }


    @Override
    protected void convert(BaseViewHolder helper, final OfflineOrderBean.DataBean.ListBean item) {
        TextView mTvTopTitle = helper.getView(R.id.tv_top_title);// 头部的张条
        TextView tvShopName = helper.getView(R.id.tv_shop_name);//店铺名称
        TextView tvGoodName = helper.getView(R.id.tv_goods_name);// 商品名称
        TextView tvPrice = helper.getView(R.id.tv_price);//商品金额
        TextView tvGoodNum = helper.getView(R.id.tv_goods_num);//商品数量
        TextView tvDeng = helper.getView(R.id.tv_deng);// 等多件商品
        LinearLayout lltState = helper.getView(R.id.llt_state);// 状态布局（等待付款、已取消等）
        TextView tvCancleOrder = helper.getView(R.id.tv_cancle_order);//取消订单
        TextView tvGoPay = helper.getView(R.id.tv_go_order);// 立即付款
        TextView tvLookCode = helper.getView(R.id.tv_look_coke);// 查看提货码
        TextView tvAssest = helper.getView(R.id.tv_assest);// 评价
        LinearLayout lltTime = helper.getView(R.id.llt_time);// 时间布局
        TextView tvRemainTime = helper.getView(R.id.tv_remain_time);// 剩余时间
        TextView tvTimeHint = helper.getView(R.id.tv_time_hint);// 提示的文字（剩余时间，下单截止时间）
        ImageView ivShopAdvter = helper.getView(R.id.shop_avatar);// 商家头像
        TextView tvState = helper.getView(R.id.tv_state);// 订单状态
        String logo = "";
        // A non-empty logo without an http prefix gets the image host prepended; otherwise the
        // default store picture is loaded.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(mContext).load(logo.startsWith("http") ? logo : "http://img.shop.example/" + logo).error(R.mipmap.icon_defaut_store_pic).into(ivShopAdvter);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_defaut_store_pic).into(ivShopAdvter);
        }
        if (isTop == 0) {// 今日订单--是否展示头条
            // getAdapterPosition counts header rows, so in the today list the title appears on the
            // first position only.
            if (helper.getAdapterPosition() == 0) {
                mTvTopTitle.setText("今日订单");
                mTvTopTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTopTitle.setVisibility(View.GONE);
            }
        } else {// 历史订单--是否展示头条
            // In the history list a header takes position 0 when it has children, so the title
            // moves to position 1; without one it stays on position 0.
            if (getHeaderLayout() != null && getHeaderLayout().getChildCount() != 0) {//判断是否有头条
                if (helper.getAdapterPosition() == 1) {
                    mTvTopTitle.setText("历史订单");
                    mTvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTopTitle.setVisibility(View.GONE);
                }
            } else {// 没有头条
                if (helper.getAdapterPosition() == 0) {
                    mTvTopTitle.setText("历史订单");
                    mTvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTopTitle.setVisibility(View.GONE);
                }
            }
        }
        tvShopName.setText(TextUtils.isEmpty(item.getStore_name()) ? "" : item.getStore_name());
        tvPrice.setText(item.getOrder_amount()+"");
        StringBuffer sb = new StringBuffer();
        int totalNum = 0;
        List<OfflineOrderBean.DataBean.ListBean.GoodsBean> goods = item.getGoods();
        // Sums every goods quantity and joins titles with '+'; e.g. quantities "2" and "3" with
        // titles A and B give totalNum 5 and the name A+B. A quantity that fails Integer.valueOf
        // is logged and adds nothing.
        for (int i = 0; i < goods.size(); i++) {
            OfflineOrderBean.DataBean.ListBean.GoodsBean bean = goods.get(i);
            try {
                totalNum += Integer.valueOf(bean.getNum());
            } catch (Exception e) {
                Log.e("k", "订单数量数据转化异常");
            }

            if (i != goods.size() - 1) {
                sb.append(bean.getGood_info().getGoods_title());
                sb.append("+");
            } else {
                sb.append(bean.getGood_info().getGoods_title());
            }
        }
        tvGoodName.setText(sb.toString());
        // A single good shows its own xN count; two or more goods, or an empty list, show the
        // combined count text instead. Both texts are set either way, so only visibility differs.
        if (goods.size() == 1) {// 只展示一个商品的数量
            tvGoodNum.setVisibility(View.VISIBLE);
            tvDeng.setVisibility(View.GONE);
        } else {// 展示等多件商品
            tvGoodNum.setVisibility(View.GONE);
            tvDeng.setVisibility(View.VISIBLE);
        }
        tvGoodNum.setText("x" + totalNum + "");
        tvDeng.setText("等" + totalNum + "件商品");

        String order_state = item.getOrder_state();
        if (!TextUtils.isEmpty(order_state)) {
            // An empty state skips the switch, and a state not listed below reaches default;
            // neither changes the state views.
            switch (order_state) {
                case "10":// 待付款
                    lltState.setVisibility(View.VISIBLE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.VISIBLE);
                    tvCancleOrder.setVisibility(View.VISIBLE);
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvLookCode.setVisibility(View.GONE);
                    tvAssest.setVisibility(View.GONE);
                    tvTimeHint.setText("剩余时间");
                    tvState.setText("待付款");
                    // Cleared first so a recycled row does not keep a previous order's time when
                    // this order has no running countdown.
                    tvRemainTime.setText("");
                    if (item.getOfftime() != null) {
                        int status = item.getOfftime().getStatus();//1倒计时  0不倒计时
                        // Only status 1 renders a countdown. msg holds the remaining seconds and
                        // is shown as mm:ss; text that does not parse as a number, such as the
                        // timeout message the timer writes, is shown as is.
                        if (status == 1) {
                            String msg = item.getOfftime().getMsg();
                            try {
                                tvRemainTime.setText(getTimeShow(Integer.valueOf(msg)));
                            } catch (Exception e) {
                                tvRemainTime.setText(msg+"");
                            }
                        }
                    }

                    break;
                case "20":// 待取货
                    lltState.setVisibility(View.VISIBLE);
                    lltTime.setVisibility(View.GONE);
                    tvLookCode.setVisibility(View.VISIBLE);
                    tvCancleOrder.setVisibility(View.GONE);
                    tvGoPay.setVisibility(View.GONE);
                    tvAssest.setVisibility(View.GONE);
                    tvState.setText("待取货");
                    break;
                case "40":// 已完成
                    lltState.setVisibility(View.VISIBLE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvAssest.setVisibility(View.VISIBLE);
                    tvLookCode.setVisibility(View.GONE);
                    tvCancleOrder.setVisibility(View.GONE);
                    tvGoPay.setVisibility(View.GONE);
                    tvTimeHint.setText(TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                    tvState.setText("已完成");
                    break;
                case "50":// 已完成
                    lltState.setVisibility(View.GONE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvTimeHint.setText(TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                    tvState.setText("已完成");
                    break;
                // State "0" is also what the timer writes once a countdown reaches zero, so an
                // expired unpaid row redraws here as cancelled.
                case "0":// 已取消
                    lltState.setVisibility(View.GONE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvTimeHint.setText(TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                    tvState.setText("已取消");
                    break;
                default:
                    break;
            }
        }


        helper.getView(R.id.rlt_item_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickMainItem(item);
                }
            }
        });
        tvCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickCancleOrder(item, isTop);
                }
            }
        });
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickGoPay(item);
                }
            }
        });
        tvAssest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.goAssest(item);
                }
            }
        });
        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickGoShop(item);
                }
            }
        });
        // Returning true consumes the long press, so the row's ordinary click does not also fire
        // after a delete request.
        helper.getView(R.id.rlt_item_main).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.deleteItem(item, isTop);
                }
                return true;
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(final View view) {
        // Scales each freshly inflated item view once, at creation, before the holder wraps it,
        // rather than on every bind.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    public void setOnOrderClickListener(OnOrderClickListener mListener) {
        mOnOrderClickListener = mListener;
    }


//--------------------------------------订单超时取消倒计时----------------------------------------------------

    private void startTime() {
        // Timer runs the task on its own background thread, scheduled with no delay and a 1000 ms
        // period, so the first tick comes right after construction.
        final Timer timer = new Timer();
        // long delay ：表示延迟 时间（毫秒）
        // long period ： 间隔 指定任务重复执行之间的时间，以毫秒为单位
        timer.schedule(new TimerTask() {
            @Override
            public void run() {//倒计时  每次进来需要减一秒
                // Checked on the timer thread before each tick; in this class this is the only
                // place the timer is cancelled.
                if (mActivity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                // Item changes and notifications are posted to the main thread, the same thread
                // convert runs on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mData.size(); i++) {
                            OfflineOrderBean.DataBean.ListBean listBean = mData.get(i);
                            OfflineOrderBean.DataBean.ListBean.Offtime offtime = listBean.getOfftime();
                            // Only items with status 1 count down; msg must parse as an integer,
                            // otherwise the exception is swallowed and the item is left unchanged.
                            if (offtime!=null&&offtime.getStatus() == 1) {
                                String time = offtime.getMsg();
                                try {
                                    Integer total_second = Integer.valueOf(time);
                                    // E.g. msg "2": the first tick stores "1" and redraws as
                                    // 00:01; the next tick reaches 0, so status drops to 0, msg
                                    // becomes the timeout text and the order state becomes "0".
                                    // Later ticks skip the item because status is no longer 1.
                                    // Values at or below zero are left alone.
                                    if (total_second > 0) {//如果秒数大于0
                                        total_second--;
                                        if (total_second != 0) {//如果秒数不等于00
                                            offtime.setMsg(total_second + "");
                                        } else {// 如果秒数等于00
                                            offtime.setStatus(0);
                                            offtime.setMsg("订单已超时");
                                            mData.get(i).setOrder_state("0");//订单取消了
                                        }
                                        // Adds the header count because adapter positions include
                                        // header rows, while i indexes mData.
                                        notifyItemChanged(i + getHeaderLayoutCount());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 把秒数格式化为 分:秒
     */
    private String getTimeShow(long timeRunning) {
        // Splits the seconds into minutes and seconds and pads each to two digits; 125 gives 02:05
        // and 600 gives 10:00. Minutes are not capped at 59, so 3700 gives 61:40.
        int min = (int) (timeRunning / 60);//分
        int second = (int) (timeRunning % 60);//秒
        String str1 = "";
        String str2 = "";
        if (min < 10) {
            if (min == 0) {
                str1 = "00";
            } else {
                str1 = "0" + min;
            }
        } else {
            str1 = min + "";
        }
        if (second < 10) {
            if (second == 0) {
                str2 = "00";
            } else {
                str2 = "0" + second;
            }

        } else {
            str2 = second + "";
        }
        return str1 + ":" + str2;
    }

    /**
     * Callbacks for row actions; each receives the bound item, and the cancel and delete callbacks
     * also receive isTop.
     */
    public interface OnOrderClickListener {
        void clickMainItem(OfflineOrderBean.DataBean.ListBean item);

        void clickCancleOrder(OfflineOrderBean.DataBean.ListBean item, int isTop);

        void clickGoPay(OfflineOrderBean.DataBean.ListBean item);

        void clickGoShop(OfflineOrderBean.DataBean.ListBean item);

        void goAssest(OfflineOrderBean.DataBean.ListBean item);

        void deleteItem(OfflineOrderBean.DataBean.ListBean item, int isTop);
    }
}
