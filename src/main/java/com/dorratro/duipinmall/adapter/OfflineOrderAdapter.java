/*
 * Fills offline order rows in a RecyclerView through BaseQuickAdapter and keeps their payment
 * countdowns ticking. convert builds each row from its ListBean: a swipe layout with a delete
 * action, the shop logo, a today or history section title, the joined goods titles with a total
 * count, and a set of views chosen by order state. It then sends every tap to the
 * OnOrderClickListener. The constructor starts a one-second Timer that, on the UI thread, takes
 * one second off each pending order's remaining time in its Offtime msg and rebinds that row, so
 * convert and the timer read and write the same beans. The listener may be set any time after
 * construction, since each click reads the field when it fires.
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
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfflineOrderBean;
import com.dorratro.duipinmall.widget.swipe.SwipeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter for one order list; isTop picks which section title the rows show and is passed back on
 * cancel and delete.
 */
public class OfflineOrderAdapter extends BaseQuickAdapter<OfflineOrderBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * 0 puts the "今日订单" title on the first row; any other value uses the "历史订单" title.
     */
    private int isTop;
    /**
     * Null until setOnOrderClickListener runs; every click checks it, so taps before that do
     * nothing.
     */
    private OnOrderClickListener mOnOrderClickListener;


    public void setOnOrderClickListener(OnOrderClickListener mListener) {
        this.mOnOrderClickListener = mListener;
    }


    /**
     * Starts the countdown timer at once, which keeps running until the given activity is
     * finishing.
     */
    public OfflineOrderAdapter(int layoutResId, @Nullable List<OfflineOrderBean.DataBean.ListBean> data, int isTop, Activity actviity) {
        super(layoutResId, data);
        this.isTop = isTop;
        mActivity = actviity;
        startTime();
    }

    @Override
    protected void convert(BaseViewHolder helper, final OfflineOrderBean.DataBean.ListBean item) {

        /**
         * 获取item子控件
         */

        TextView tvTopTitle = helper.getView(R.id.tv_top_title);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvGoodName = helper.getView(R.id.tv_goods_name);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvGoodNum = helper.getView(R.id.tv_goods_num);
        TextView tvDeng = helper.getView(R.id.tv_deng);
        LinearLayout lltState = helper.getView(R.id.llt_state);
        TextView tvCancleOrder = helper.getView(R.id.tv_cancle_order);
        TextView tvGoPay = helper.getView(R.id.tv_go_order);
        TextView tvLookCode = helper.getView(R.id.tv_look_coke);
        TextView tvAssest = helper.getView(R.id.tv_assest);
        LinearLayout lltTime = helper.getView(R.id.llt_time);
        TextView tvRemainTime = helper.getView(R.id.tv_remain_time);
        TextView tvTimeHint = helper.getView(R.id.tv_time_hint);
        ImageView ivShopAdvter = helper.getView(R.id.shop_avatar);
        TextView tvState = helper.getView(R.id.tv_state);

        /**
         * 设置数据
         */
        final SwipeLayout swipeLayout = helper.getView(R.id.swipelayout);
        // A view with no tag has never been bound, so the swipe listener below is attached once
        // per view instead of piling up on each bind.
        boolean firstBind = swipeLayout.getTag() == null;
        // When the holder is reused for a different bean, a swipe left open from the old row is
        // closed; rebinding the same bean keeps its open state.
        if (swipeLayout.getTag() != item) {
            swipeLayout.close();
        }
        swipeLayout.setTag(item);
        swipeLayout.setRightSwipeEnabled(true);//右->左
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        // The listener reads the bean from the tag when the callback runs, so after recycling it
        // sets the explan flag of the current bean, not the one bound when the listener was added.
        if (firstBind) {
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    ((OfflineOrderBean.DataBean.ListBean) layout.getTag()).setExplan(true);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    ((OfflineOrderBean.DataBean.ListBean) layout.getTag()).setExplan(false);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });
        }

        String storeLogo = "";
        if (!TextUtils.isEmpty(storeLogo)) {
            RequestManager reqM = Glide.with(mContext);
            if (!storeLogo.startsWith("http")) {
                storeLogo = "http://img.shop.example/" + storeLogo;
            }

            reqM.load(storeLogo).error(R.mipmap.icon_user_defaut)
                    .into(ivShopAdvter);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.icon_user_defaut)
                    .into(ivShopAdvter);
        }

        // Section title: with isTop 0, only adapter position 0 shows it. Otherwise it sits on
        // position 0 when there are no header views, or on position 1 when the header layout has
        // children, because the header then takes position 0.
        if (isTop == 0) {
            if (helper.getAdapterPosition() == 0) {
                tvTopTitle.setText("今日订单");
                tvTopTitle.setVisibility(View.VISIBLE);
            } else {
                tvTopTitle.setVisibility(View.GONE);
            }
        } else {
            //筛出非今天的订单,添加头部标签
            if (getHeaderLayout() == null || getHeaderLayout().getChildCount() == 0) {
                if (helper.getAdapterPosition() == 0) {
                    tvTopTitle.setText("历史订单");
                    tvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTopTitle.setVisibility(View.GONE);
                }
            } else {
                if (helper.getAdapterPosition() == 1) {
                    tvTopTitle.setText("历史订单");
                    tvTopTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTopTitle.setVisibility(View.GONE);
                }
            }
        }

        tvShopName.setText(TextUtils.isEmpty(item.getStore_name()) ? "" : item.getStore_name());
        tvPrice.setText(item.getOrder_amount() + "");//实际支付
        StringBuffer stringBuffer = new StringBuffer();

        // Titles are joined with "+" and quantities summed; e.g. goods A with num "2" and B with
        // num "3" give "A+B" and totalNum 5. A num that is not an integer is logged and adds
        // nothing.
        int totalNum = 0;
        List<OfflineOrderBean.DataBean.ListBean.GoodsBean> goods = item.getGoods();
        for (int i = 0; i < goods.size(); i++) {
            OfflineOrderBean.DataBean.ListBean.GoodsBean goodsBean = goods.get(i);
            try {
                totalNum += Integer.valueOf(goodsBean.getNum());
            } catch (Exception e) {
                Log.e("k", "订单数量数据转化异常");
            }
            if (i != goods.size() - 1) {
                stringBuffer.append(goodsBean.getGood_info().getGoods_title());
                stringBuffer.append("+");
            } else {
                stringBuffer.append(goodsBean.getGood_info().getGoods_title());
            }
        }
        tvGoodName.setText(stringBuffer.toString());

        // One good shows "x" and its count; more goods show "等N件商品", e.g. "等5件商品" for the example
        // above. Both texts are set whichever view is visible.
        if (goods.size() == 1) {
            tvGoodNum.setVisibility(View.VISIBLE);
            tvDeng.setVisibility(View.GONE);
        } else {
            tvGoodNum.setVisibility(View.GONE);
            tvDeng.setVisibility(View.VISIBLE);
        }
        tvGoodNum.setText("x" + totalNum + "");
        tvDeng.setText("等" + totalNum + "件商品");

        //订单状态
        String order_state = item.getOrder_state();
        if (!TextUtils.isEmpty(order_state)) {
            // Order states: "0" cancelled, "10" awaiting payment with a countdown, "20" awaiting
            // pickup with no actions, "40" done with the assets button, "50" done without actions.
            switch (order_state) {
                case "0":
                    //已取消
                    lltState.setVisibility(View.GONE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvTimeHint.setText(TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                    tvState.setText("已取消");
                    break;
                case "10":
                    //待付款
                    lltState.setVisibility(View.VISIBLE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.VISIBLE);
                    tvCancleOrder.setVisibility(View.VISIBLE);
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvLookCode.setVisibility(View.GONE);
                    tvAssest.setVisibility(View.GONE);
                    tvTimeHint.setText("剩余时间");
                    tvState.setText("待付款");
                    // Cleared first so a recycled view never shows another order's countdown; it
                    // stays empty unless Offtime status is 1.
                    tvRemainTime.setText("");
                    if (item.getOfftime() != null) {
                        int status1 = item.getOfftime().getStatus();
                        if (status1 == 1) {  //该状态为 1时显示的时间    否则为文字提示
                            String msg = item.getOfftime().getMsg();
                            try {
                                // msg holds the remaining seconds, e.g. "125" becomes "02:05";
                                // text that does not parse as an integer is shown as it is.
                                tvRemainTime.setText(getTimeShow(Integer.valueOf(msg)));
                            } catch (Exception e) {
                                tvRemainTime.setText(msg + "");
                            }
                        }
                    }
                    break;
                case "20":
                    //待取货
                    lltState.setVisibility(View.GONE);
                    lltTime.setVisibility(View.GONE);
                    tvLookCode.setVisibility(View.GONE);
                    tvCancleOrder.setVisibility(View.GONE);
                    tvGoPay.setVisibility(View.GONE);
                    tvAssest.setVisibility(View.GONE);
                    tvState.setText("待取货");
                    break;
                case "40":
                    //已完成 有资产东西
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
                case "50":
                    //已完成
                    lltState.setVisibility(View.GONE);
                    lltTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvTimeHint.setText(TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                    tvState.setText("已完成");
                    break;
            }
        }


        // Click handlers are recreated on every bind and capture this bean, so a recycled row
        // reports the order it currently shows.
        helper.getView(R.id.rlt_item_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickMainItem(item);
                }
            }
        });

        tvCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    // isTop is passed so the listener knows which list the cancelled order belongs
                    // to.
                    mOnOrderClickListener.clickCancleOrder(item, isTop);
                }
            }
        });
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickGoPay(item);
                }
            }
        });
        tvAssest.setOnClickListener(new View.OnClickListener() {  //去资产
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.goAssest(item);
                }
            }
        });
        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.clickGoShop(item);
                }
            }
        });

        // The delete action revealed by the swipe reports the bean and the list kind; removing the
        // row is left to the listener.
        helper.getView(R.id.flt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.deleteItem(item, isTop);
                }
            }
        });
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Applies AutoUtils sizing once to each newly created item view, before the holder wraps
        // it, rather than on every bind.
        AutoUtils.autoSize(view);//布局适配
        return super.createBaseViewHolder(view);
    }


    /**
     * Callbacks for each tappable part of a row; each receives the bean the row was bound to when
     * tapped.
     */
    public interface OnOrderClickListener {
        void clickMainItem(OfflineOrderBean.DataBean.ListBean item);

        void clickGoShop(OfflineOrderBean.DataBean.ListBean item);

        void clickCancleOrder(OfflineOrderBean.DataBean.ListBean item, int isTop);

        void clickGoPay(OfflineOrderBean.DataBean.ListBean item);

        void goAssest(OfflineOrderBean.DataBean.ListBean item);

        void deleteItem(OfflineOrderBean.DataBean.ListBean item, int isTop);

    }


    /**
     * Used by the timer to stop once the activity is finishing and to post each tick to the UI
     * thread.
     */
    private Activity mActivity;
    private void startTime() {
        final Timer timer;
        timer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread. The finishing check
        // happens there, and all bean changes and row updates are posted to the UI thread, where
        // convert also runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick takes one second off every order whose Offtime status is 1 and
                        // whose msg is a positive integer; other orders are skipped, and a msg
                        // that does not parse is ignored without logging.
                        for (int i = 0; i < mData.size(); i++) {
                            OfflineOrderBean.DataBean.ListBean.Offtime offtime = mData.get(i).getOfftime();
                            if (offtime != null && offtime.getStatus() == 1) {
                                String msg = offtime.getMsg();
                                try {
                                    Integer remainSecond = Integer.valueOf(msg);
                                    if (remainSecond > 0) {
                                        remainSecond -= 1;
                                        // Reaching zero, e.g. from msg "1", ends the countdown:
                                        // status 0 stops further ticks, msg gets the timeout text,
                                        // and order_state "0" makes the next bind show the
                                        // cancelled layout.
                                        if (remainSecond != 0) {
                                            offtime.setMsg(remainSecond + "");
                                        } else {
                                            offtime.setStatus(0);
                                            offtime.setMsg("订单已超时");
                                            mData.get(i).setOrder_state("0");
                                        }
                                        // Only rows whose remaining time changed on this tick are
                                        // rebound.
                                        notifyItemChanged(i);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                    }
                });
            }
        }, 0, 1000);//立即开始，每隔1秒执行一次
    }

    public void notifyText(int i) {
        View itemView = getRecyclerView().getLayoutManager().findViewByPosition(i);
        TextView tvTopTitle = itemView.findViewById(R.id.tv_top_title);
        TextView tvShopName = itemView.findViewById(R.id.tv_shop_name);
        TextView tvGoodName = itemView.findViewById(R.id.tv_goods_name);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvGoodNum = itemView.findViewById(R.id.tv_goods_num);
        TextView tvDeng = itemView.findViewById(R.id.tv_deng);
        LinearLayout lltState = itemView.findViewById(R.id.llt_state);
        TextView tvCancleOrder = itemView.findViewById(R.id.tv_cancle_order);
        TextView tvGoPay = itemView.findViewById(R.id.tv_go_order);
    }

    /**
     * Formats seconds as minutes and seconds, each padded to two digits; minutes are not split
     * into hours, e.g. 125 gives "02:05" and 6000 gives "100:00".
     */
    private String getTimeShow(long useTime) {
        int min = (int) (useTime / 60);
        int second = (int) (useTime % 60);
        String minStr = min < 10 ? (min == 0 ? "00" : ("0" + min)) : (min + "");
        String secondStr = second < 10 ? (second == 0 ? "00" : ("0" + second)) : (second + "");
        return minStr + ":" + secondStr;
    }
}
