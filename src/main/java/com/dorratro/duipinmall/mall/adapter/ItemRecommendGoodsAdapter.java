/*
 * Shows recommended goods as a grid of cards, each with a title and an image loaded by Glide, and
 * opens the goods detail screen when a card is tapped. The adapter works directly on the list it
 * is given. setData swaps in the caller's list, while addData and clearData change that same list
 * in place before the view is redrawn. getView reuses cells through a ViewHolder kept in each
 * view's tag.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.mall.bean.SellingBean;

import java.util.List;

/**
 * 商城 -指定商品
 */


public class ItemRecommendGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and never copied. getCount and getView read it directly, so it must be
     * non-null while the adapter is attached.
     */
    private List<SellingBean.DataBean> data;
    private LayoutInflater inflater;

    public ItemRecommendGoodsAdapter(Context context, List<SellingBean.DataBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public void setData(List<SellingBean.DataBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void addData(List<SellingBean.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<SellingBean.DataBean> getData() {
        return data;
    }

    //清空数据
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not stay stable across setData or addData.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A new cell is inflated only when there is none to recycle. The holder stored in the tag
        // spares repeated findViewById calls when a cell is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SellingBean.DataBean recommendGoods = this.data.get(position);

        Glide.with(context).load(recommendGoods.getGoods_image()).fitCenter().dontAnimate()
                .placeholder(R.drawable.load_the).error(R.drawable
                .load_erron).into(viewHolder.sdv_goods);

        viewHolder.tv_goods_name.setText(recommendGoods.getGoods_title());

        viewHolder.line_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model id is read at tap time, from the list as it is then. The detail screen
                // opens only if that id is non-empty, and the id is sent under both the goodId and
                // model_id keys.
                String goodId=data.get(position).getModel_id();
                String model_id=data.get(position).getModel_id();
                Intent mIntent = new Intent(context, NewGoodsDetailActivity.class);
                if (!TextUtils.isEmpty(goodId) || !TextUtils.isEmpty(model_id)) {
                    mIntent.putExtra("goodId", goodId);
                    mIntent.putExtra("model_id", model_id);
                    context.startActivity(mIntent);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_goods_name;
        private ImageView sdv_goods;
        private LinearLayout line_chack;

        public ViewHolder(View itemView) {
            this.sdv_goods = (ImageView) itemView.findViewById(R.id.sdv_goods);
            this.tv_goods_name = ((TextView) itemView.findViewById(R.id.tv_shop_name));
            this.line_chack = ((LinearLayout) itemView.findViewById(R.id.line_chack));
        }
    }
}
