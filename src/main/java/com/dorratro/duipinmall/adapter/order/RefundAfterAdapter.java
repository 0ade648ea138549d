/*
 * Binds each refund record into a row through BaseQuickAdapter: the store name, an action button
 * label and icon chosen by whether the refund state is "3", and a nested list of the record's
 * goods. Tapping a goods row starts RefundSuccessActivity for state "3" and DetailsRefundsActivity
 * for any other state, passing the record's order and refund fields as intent extras. The action
 * button is only registered as a child click target, so its taps go to any item-child click
 * listener set on this adapter.
 */
package com.dorratro.duipinmall.adapter.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.RefundSuccessActivity;
import com.dorratro.duipinmall.bean.RefundAfterBean;
import com.dorratro.duipinmall.tabviewpager.DetailsRefundsActivity;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.widget.AllShowRecycleView;

import java.util.List;

public class RefundAfterAdapter extends BaseQuickAdapter<RefundAfterBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Rows are inflated from layoutResId, and the adapter starts with no data.
     */
    public RefundAfterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundAfterBean.DataBean.ListBean item) {

        // 店铺名
        if (!TextUtils.isEmpty(item.getStore_name())) {
            helper.setText(R.id.tv_order_tv_store_name, item.getStore_name());
        }
        TextView textView = (TextView) helper.getView(R.id.tv_refund_tuikuan);
        final String refund_state = item.getRefund_state();
        // "3" selects the refund-query label and the tuihuotuikuan icon; every other state, null
        // included, gets the details label and the ic_tuikuan icon. The click handler repeats the
        // same test, so the label and the screen it opens agree.
        if(!TextUtils.isEmpty(refund_state)&&refund_state.equals("3")){
            helper.setText(R.id.but_order_btn_pay10, "退款查询");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.tuihuotuikuan);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws with the drawable's current bounds, which is why they are
            // set first; it places the icon to the left of the text.
            textView.setCompoundDrawables(drawable, null, null, null);

            // If either name is non-empty, both are shown joined with no separator; if both are
            // empty the text is cleared, so a reused row drops the previous record's label.
            if(!TextUtils.isEmpty(item.getReturn_type_name())||!TextUtils.isEmpty(item.getRefund_state_name())) {
                textView.setText(item.getReturn_type_name() + item.getRefund_state_name());
            } else {
                textView.setText("");
            }
        }else {
            helper.setText(R.id.but_order_btn_pay10, "查看详情");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_tuikuan);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            if(!TextUtils.isEmpty(item.getReturn_type_name())||!TextUtils.isEmpty(item.getRefund_state_name())) {
                textView.setText(item.getReturn_type_name() + item.getRefund_state_name());
            } else {
                textView.setText("");
            }

        }
        // Copied into final locals so the anonymous click listener below can still read this
        // record's values after convert returns.
        final String orderid = item.getOrder_id();
        // Concatenating with an empty string turns the amount into a String whatever its type.
        final String cost_price=""+item.getOrder_amount();
        final String reason_info=item.getReason_info();
        final String  add_time= item.getAdd_time();
        final String refund_id=item.getRefund_id();
        final String pay_time=item.getPay_time();
        final String refund_amount=item.getRefund_amount();
        AllShowRecycleView showRecycleView = (AllShowRecycleView) helper.getView(R.id.recycle_refund_view);
        // A fresh layout manager is set on every bind and replaces the one left from the previous
        // record.
        showRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // The tag marks an inner list that already has its divider; without this check, every
        // rebind of a reused row would add another decoration and stack the dividers.
        if (showRecycleView.getTag(R.id.recycle_refund_view) == null) {
            showRecycleView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                    ContextCompat.getColor(mContext, R.color.prompt_button_color)));
            showRecycleView.setTag(R.id.recycle_refund_view, Boolean.TRUE);
        }
        List<RefundAfterBean.DataBean.ListBean.GoodsListBean> goodsList = item.getGoodsList();
        // goodsList must not be null, or size() throws. When the list is empty, the inner adapter
        // is cleared and no click handler is set.
        if (goodsList.size() > 0) {
            // A new inner adapter is created on each bind, backed by this record's own goods list.
            RefundOrderAapter mAllGoodsAapter = new RefundOrderAapter(R.layout.item_goods_listshop, goodsList);
            showRecycleView.setAdapter(mAllGoodsAapter);
            mAllGoodsAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // getData returns the list given to the inner adapter, so position indexes
                    // this record's goods.
                    List<RefundAfterBean.DataBean.ListBean.GoodsListBean> data = adapter.getData();
                    if(!TextUtils.isEmpty(refund_state)&&refund_state.equals("3")){
                        String goods_image = data.get(position).getGoods_image();
                        String goods_name = data.get(position).getGoods_name();
                        String spec1_value = data.get(position).getSpec1_value();
                        String spec2_value = data.get(position).getSpec2_value();
                        String spec1_name = data.get(position).getSpec1_name();
                        String spec2_name = data.get(position).getSpec2_name();
                        Intent intent=new Intent(mContext,RefundSuccessActivity.class);
                        //订单金额
                        intent.putExtra("cost_price",cost_price);
                        //退款理由
                       intent.putExtra("reason_info",reason_info);
                       //申请时间
                        intent.putExtra("add_time",add_time);
                        //退款编号
                        intent.putExtra("refund_id",refund_id);
                        //订单编号
                        intent.putExtra("orderid",orderid);
                        //图片
                        intent.putExtra("goods_image",goods_image);
                        //名字
                        intent.putExtra("goods_name",goods_name);
                        //规格
                        intent.putExtra("specvalue",spec1_name+spec1_value+spec2_name+spec2_value);
                        //付款时间
                        intent.putExtra("pay_time",pay_time);
                        //退款金额
                        intent.putExtra("refund_amount",refund_amount);
                        mContext.startActivity(intent);
                    }else {
                        data.get(position).getRefund_state();
                        // States other than "3" pass only order and refund fields; nothing from
                        // the tapped goods row is sent.
                        Intent intent=new Intent(mContext,DetailsRefundsActivity.class);

                       intent.putExtra("orderid",orderid);
                        intent.putExtra("cost_price",cost_price);
                        intent.putExtra("reason_info",reason_info);
                        intent.putExtra("add_time",add_time);
                        intent.putExtra("refund_id",refund_id);
                        intent.putExtra("orderid",orderid);
                        intent.putExtra("refund_amount",refund_amount);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Clearing the adapter stops a reused row from showing the previous record's goods.
            showRecycleView.setAdapter(null);
        }
        // Registers the button id with BaseQuickAdapter, so taps on it are delivered to any
        // OnItemChildClickListener set on this adapter.
        helper.addOnClickListener(R.id.but_order_btn_pay10);
    }
}
