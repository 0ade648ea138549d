/*
 * Lists shopping cart stores in a RecyclerView. Each row shows a store name, a selection checkbox
 * and a delete text, and holds a nested list of that store's goods built with ShoppingLIstAdapter.
 * On every bind, initViews finds the nested list in the bound row, gives it a one-column
 * FullyGridLayoutManager and stores it in recycler_view_comments; initData then attaches a fresh
 * adapter through that field. The two must therefore run in that order, for the same row. This
 * adapter itself listens to the checkbox of every row.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.ShoppingBean;
import com.dorratro.duipinmall.ui.home.FullyGridLayoutManager;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;

import java.util.List;

/**
 * 购物车条目
 */
public class ShoppingAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {
    private ShoppingBean mShoppingData;
    private MyRecyclerView recycler_view_comments;
    private View mView;
    private Context mContext;

    public ShoppingAdapter(Context context, ShoppingBean shoppingData) {
        mShoppingData = shoppingData;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with no parent, and mView keeps only the most recently inflated row.
        mView = View.inflate(mContext, R.layout.adapter_items_shopping, null);
        MyHoude myHoude = new MyHoude(mView);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHoude) holder).mTvShopName.setText(mShoppingData.getData().get(position).getStore_name());
        ((MyHoude) holder).checkbox_selector.setOnCheckedChangeListener(this);
        mShoppingData.getData().get(position).getList();
        ((MyHoude) holder).mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The nested goods list is rebuilt on every bind, so a recycled row shows the goods of its
        // new store.
        initViews(holder.itemView, position);

    }

    private void initViews(View itemView, int position) {
        // 嵌套列表取自当前绑定的条目视图
        recycler_view_comments = (MyRecyclerView) itemView.findViewById(R.id.recycler_view_comments);
        // A span count of 1 gives a single column of goods.
        recycler_view_comments.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        initData(position);
    }

    private void initData(int position) {
        // This relies on initViews having just set recycler_view_comments from the same row;
        // otherwise the goods would go into another row's nested list.
        List<ShoppingBean.DataBean.ListBean> list = mShoppingData.getData().get(position).getList();
        ShoppingLIstAdapter uqca = new ShoppingLIstAdapter(mContext, list);
        recycler_view_comments.setAdapter(uqca);

    }

    @Override
    public int getItemCount() {


        // There is one row per store, so getData() must return a non-null list.
        return mShoppingData.getData().size();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    class MyHoude extends RecyclerView.ViewHolder {

        private ImageView mImgGoods;
        private TextView mTvShopName;
        private TextView mTvDelete;
        private CheckBox checkbox_selector;

        public MyHoude(View itemView) {
            super(itemView);
            mImgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_default);
            checkbox_selector = (CheckBox) itemView.findViewById(R.id.checkbox_selector);

        }
    }
}
