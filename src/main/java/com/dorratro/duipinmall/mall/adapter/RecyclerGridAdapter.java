/*
 * Fills a grid of goods cards and opens the goods detail screen on tap. Each card shows a
 * thumbnail, a title, a direct-buy price built from price and points, a cash price and a points
 * amount. The adapter owns its list: setData replaces the contents, addData appends, deletaAll
 * empties it, and each call redraws everything. Binding copies the entry's fields straight into
 * the card, and the tap handler re-reads the list by position when it fires.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 - 九宫格
 */

public class RecyclerGridAdapter extends RecyclerView.Adapter {
    // 屏幕像素高度
    private int mScreenH;
    // 屏幕像素宽度
    private int mScreenW;
    /**
     * Created in the constructor and never replaced, so setData, addData and deletaAll can rely on
     * it being non-null.
     */
    private List<GoodsBeanList.DataBean.GoodsListBean> mList;
    private Context mContext;


    public RecyclerGridAdapter(Context context) {
        // The field has no initializer, so this check always passes and the list is created here.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.mall_item, null);
        Houlers houlers = new Houlers(view);
        return houlers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mList != null) {
            // The title is trimmed below without a null check, so each entry needs a non-null
            // title.
            String url = mList.get(position).getGoods_image();
            if (!TextUtils.isEmpty(url)) {
                // 200dp is turned into pixels and halved for the decode size. At density 2.0 that
                // is 400px, so Glide loads a 200x200px image.
                int width = (int)
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                200, mContext.getResources().getDisplayMetrics());
                int height = (int)
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                200, mContext.getResources().getDisplayMetrics());
                Glide.with(mContext).load(url)
                        .placeholder(R.drawable.load_the)
                        .error(R.drawable.img_err).override(width / 2, height / 2)
                        .into(((Houlers) holder).mImageGoods);
            } else {
                // Cancelling the pending load and clearing the drawable stops a recycled card from
                // keeping the previous goods' image.
                Glide.clear(((Houlers) holder).mImageGoods);
                ((Houlers) holder).mImageGoods.setImageDrawable(null);
            }
            ((Houlers) holder).mTvInstructions.setText(!TextUtils.isEmpty(mList.get(position).getGoods_title().trim()) ? mList.get(position).getGoods_title().trim() : "");
            ((Houlers) holder).mTvGoodsPrice.setText("直购价:  ¥" + (mList.get(position).getGoods_price() + mList.get(position).getGoods_points()));
            ((Houlers) holder).mTvIntegralPrice.setText("¥" + mList.get(position).getGoods_price());
            ((Houlers) holder).mTvIntegral.setText("+" + mList.get(position).getGoods_points() + "积分");
        }
        ((Houlers) holder).mLine_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time from the current list. The detail screen opens only for a
                // non-empty model id, which is sent under both keys.
                String goodId = mList.get(position).getModel_id();
                String model_id = mList.get(position).getModel_id();
                Intent mIntent = new Intent(mContext, NewGoodsDetailActivity.class);
                if (!TextUtils.isEmpty(goodId) || !TextUtils.isEmpty(model_id)) {
                    mIntent.putExtra("goodId", goodId);
                    mIntent.putExtra("model_id", model_id);
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Copies the given items into the adapter's own list, so the caller's list is never held. A
     * null argument throws.
     */
    public void setData(List<GoodsBeanList.DataBean.GoodsListBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, for loading further pages. The whole grid is redrawn, not
     * just the new range.
     */
    public void addData(List<GoodsBeanList.DataBean.GoodsListBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    class Houlers extends RecyclerView.ViewHolder {
        private ImageView mImageGoods;
        private TextView mTvInstructions;
        private TextView mTvGoodsPrice;
        private TextView mTvIntegralPrice;
        private TextView mTvIntegral;
        private LinearLayout mLine_chack;

        public Houlers(View itemView) {
            super(itemView);
            mImageGoods = (ImageView) itemView.findViewById(R.id.image_goods);
            mTvInstructions = (TextView) itemView.findViewById(R.id.tv_instructions);
            mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            mTvIntegralPrice = (TextView) itemView.findViewById(R.id.tv_integral_price);
            mTvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
            mLine_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);//跳转详情 item
        }
    }

    /**
     * Empties the list and redraws, leaving an empty grid until setData or addData is called.
     */
    public void deletaAll() {
        mList.clear();
        notifyDataSetChanged();
    }
}
