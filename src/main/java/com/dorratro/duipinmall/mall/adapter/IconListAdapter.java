/*
 * Recycler adapter for a goods grid. Each cell shows the product image, title, combined price,
 * cash price and points, and both the cell and its shopping button open the goods detail screen
 * for that product. The backing list is created in the constructor and changed only through
 * setData, which replaces it, addData, which appends a page of items, and deletaAll, which empties
 * it; each change redraws every cell.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.mall.bean.IconDataBean;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<IconDataBean.DataBean> mList;


    public IconListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.mall_item, null);
        Houlers houlers = new Houlers(view);
        return houlers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The title is shown trimmed, and the first price line shows price plus points. If both
        // getters return numbers, the parentheses add them before the ¥ is prepended; for example,
        // price 10 and points 5 show ¥15 rather than ¥105. The cash price and a +points line
        // follow.
        if (mList != null) {
            String url = mList.get(position).getGoods_image();
            // A recycled cell may still hold an earlier product's image or a pending load. When
            // the new entry has no image, the else branch cancels that load and blanks the view.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into(((Houlers) holder).mImageGoods);
            } else {
                Glide.clear(((Houlers) holder).mImageGoods);
                ((Houlers) holder).mImageGoods.setImageDrawable(null);
            }
            ((Houlers) holder).mTvInstructions.setText(!TextUtils.isEmpty(mList.get(position).getGoods_title().trim()) ? mList.get(position).getGoods_title().trim() : "");
            ((Houlers) holder).mTvGoodsPrice.setText("¥" + (mList.get(position).getGoods_price() + mList.get(position).getGoods_points()));
            ((Houlers) holder).mTvIntegralPrice.setText("¥" + mList.get(position).getGoods_price());
            ((Houlers) holder).mTvIntegral.setText("+" + mList.get(position).getGoods_points() + "积分");
        }
        ((Houlers) holder).mLine_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras take the model id. The detail screen opens only when that id is
                // non-empty; otherwise the tap does nothing.
                String goodId = mList.get(position).getModel_id();
                String model_id = mList.get(position).getModel_id();
                Intent i = new Intent(mContext, NewGoodsDetailActivity.class);
                if (!TextUtils.isEmpty(goodId) || !TextUtils.isEmpty(model_id)) {
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id", model_id);
                    mContext.startActivity(i);
                }
            }
        });
        ((Houlers) holder).mImg_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goodId = mList.get(position).getModel_id();
                String model_id = mList.get(position).getModel_id();
                Intent i = new Intent(mContext, NewGoodsDetailActivity.class);
                if (!TextUtils.isEmpty(goodId) || !TextUtils.isEmpty(model_id)) {
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id", model_id);
                    // Same as the cell tap, plus a call_shopcar extra set to 1 to mark that the
                    // shopping button was pressed.
                    i.putExtra("call_shopcar",1);
                    mContext.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }



    public void setData(List<IconDataBean.DataBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing items instead of replacing them; for example, 20 loaded items plus
     * 10 new ones give 30 cells.
     */
    public void addData(List<IconDataBean.DataBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();

    }

    /**
     * Caches the cell's views, looked up once when the cell is inflated.
     */
    class Houlers extends RecyclerView.ViewHolder {
        private ImageView mImageGoods, mImg_shopping;
        private TextView mTvInstructions, mTvGoodsPrice, mTvIntegralPrice, mTvIntegral;
        private LinearLayout mLine_chack;

        public Houlers(View itemView) {
            super(itemView);
            mImageGoods = (ImageView) itemView.findViewById(R.id.image_goods);
            mTvInstructions = (TextView) itemView.findViewById(R.id.tv_instructions);
            mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            mTvIntegralPrice = (TextView) itemView.findViewById(R.id.tv_integral_price);
            mTvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
            mLine_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);
            mImg_shopping = (ImageView) itemView.findViewById(R.id.img_shopping);
        }
    }

    /**
     * Empties the list, so the grid shows no cells until data is set again.
     */
    public void deletaAll(){
        mList.clear();
        notifyDataSetChanged();
    }
}
