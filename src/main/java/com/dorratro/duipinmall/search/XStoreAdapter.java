/*
 * Binds each store entry from a search result list into one row of a BaseQuickAdapter list. For
 * each row, convert fills in the store name, tag, rating and per-person texts. It also loads the
 * store image through Glide with a rounded-corner transform, formats the distance in metres or
 * kilometres, and shows sales and a points discount computed by BaseUtils. Each conditional sets
 * its view in both branches, because recycled rows would otherwise keep the values of an earlier
 * store.
 */
package com.dorratro.duipinmall.search;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.SearchShopListBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;

import java.text.DecimalFormat;

public class XStoreAdapter extends BaseQuickAdapter<SearchShopListBean.DataBean.ListBean,BaseViewHolder>{

    /**
     * The layout resource id is passed to the base adapter, which inflates it for every row.
     */
    public XStoreAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchShopListBean.DataBean.ListBean item) {

        ImageView mImgGoods=(ImageView)helper.getView(R.id.img_goods);

        //右侧是否显示去购买
        String pay_online = item.getPay_online();
        // The emptiness test also rules out null before equals is called, and only the exact
        // string "1" shows the buy label.
        if(!TextUtils.isEmpty(pay_online) && pay_online.equals("1")){
            helper.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_buy).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getStore_name())){
            helper.setText(R.id.tv_store_name,item.getStore_name());
        }else{
            helper.setText(R.id.tv_store_name,"");
        }
        //商家标签
        if(!TextUtils.isEmpty(item.getStore_tag())){
            helper.setText(R.id.tag_list,item.getStore_tag());
            helper.getView(R.id.tag_list).setVisibility(View.VISIBLE);
        }else{
            helper.setText(R.id.tag_list,"商家未上传标签");
            // INVISIBLE rather than GONE keeps the tag's space in the row, so rows with and
            // without tags line up the same way.
            helper.getView(R.id.tag_list).setVisibility(View.INVISIBLE);
        }

        //好评
        TextView mTvGoodAddestSize=(TextView)helper.getView(R.id.tv_goo_assest_size);
        mTvGoodAddestSize.setText("好评 "+item.getHaoping());
        //人均
        TextView mTvRenjun=(TextView)helper.getView(R.id.tv_renjun);
        mTvRenjun.setText("人均 "+item.getRejun());
        //左侧图片
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mContext.getResources().getDisplayMetrics());
        Glide.with(mContext).load(item.getStore_heard())
                .centerCrop()
                .placeholder(R.drawable.load_the)
                .error(R.drawable.img_err)
                .override(width / 3, height / 3)
                .transform(new GlideRoundTransform(mContext,5))
                .into(mImgGoods);

        //商铺名称
        helper.setText(R.id.tv_names,item.getStore_name());

        //距离
        double distance = item.getDistance()*1000;
        // The value was multiplied by 1000 above, so getDistance is taken as kilometres. For
        // example, 0.35 becomes 350 and prints "350m", and the int cast truncates any fraction.
        if(distance<=1000){
            helper.setText(R.id.tv_distance_s,String.valueOf((int)distance+"m"));
        }else if(distance>1000){
            // Converts back to kilometres with at most two decimals. For example, 1.234 becomes
            // 1234, then 1.234, then "1.23km", while 2.5 prints "2.5km" because trailing zeros are
            // dropped.
            distance=distance/1000;
            DecimalFormat df=new DecimalFormat(".##");
            helper.setText(R.id.tv_distance_s,df.format(distance)+"km");
        }


        //销量

        helper.setText(R.id.tv_number,item.getStore_sales());

        //折扣
        String  discount =String.valueOf(BaseUtils.discountFigure(item.getPoint_discount()));
        // The figure from discountFigure is shown as the discount rate after points are deducted.
        helper.setText(R.id.tv_store_discounts,"积分抵扣后"+discount+"折");


    }
    /*
   *优惠
   * */

    private void setTextMsm(BaseViewHolder helper) {
       // Both offer fields get the same fixed no-offer text.
       helper.setText(R.id.tv_shou,"商家暂无优惠");
       helper.setText(R.id.tv_one_time,"商家暂无优惠");

    }
}
