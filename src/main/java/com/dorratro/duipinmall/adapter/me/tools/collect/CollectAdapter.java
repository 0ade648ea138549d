/*
 * Shows the user's favorites, either goods or stores, with title and image, on a base adapter that
 * keeps the items in mItemLists. A tap on a row opens goods detail when the favorite type is
 * "goods"; otherwise it opens offline store detail when is_online is "0" or the online store page
 * when it is "1", and does nothing for an empty or other value. Deleting is left to a listener
 * whose type is the cart adapter's click interface, and it is wired only if set before rows are
 * bound.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.kevin.wraprecyclerview.BaseRecyclerAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.adapter.cart.ShopCartAdapter;
import com.dorratro.duipinmall.bean.Collect;
import com.dorratro.duipinmall.vholder.CollectVHolder;

public class CollectAdapter extends BaseRecyclerAdapter<Collect.DataBean.ListBean, CollectVHolder> {
    /**
     * Typed as ShopCartAdapter's listener interface, not the interface declared at the end of this
     * class.
     */
    private ShopCartAdapter.mOnDelClickListener mOnDelClickListener;

    public CollectAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before binding, because a null listener leaves the delete icon without a
     * handler.
     */
    public void setOnDelOnClickListner(ShopCartAdapter.mOnDelClickListener listener) {
        this.mOnDelClickListener = listener;
    }

    @Override
    public CollectVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tools_collect, parent, false);
        return new CollectVHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectVHolder holder, final int position) {


        holder.mTvTitle.setText(mItemLists.get(position).getType_name());


        final String type = mItemLists.get(position).getFav_type();
        // The same offline-store drawable serves as placeholder and error image, so rows with a
        // missing or failed image still show a picture.
        Glide.with(mContext).load(mItemLists.get(position).getType_image()).placeholder(R.drawable.ic_offline_store_info)
                .error(R.drawable.ic_offline_store_info).into(holder.mIvPic);
        final String is_online = mItemLists.get(position).getIs_online();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers null, so a missing type falls through to the store
                // branch.
                if (!TextUtils.isEmpty(type) && type.equals("goods")) {
                        Intent i = new Intent(getContext(), NewGoodsDetailActivity.class);
                        // The type id is sent both as goodId and as model_id.
                        i.putExtra("goodId", mItemLists.get(position).getType_id());
                        i.putExtra("model_id",mItemLists.get(position).getType_id());
                        mContext.startActivity(i);
                    } else {
                        // An empty or null is_online means no screen is opened.
                        if (!TextUtils.isEmpty(is_online))
                            if (is_online.equals("0")) {
                                Intent intent = new Intent(getContext(), OfflineShopDetailActivity.class);
                                // Offline detail gets the id as text by appending an empty string,
                                // while the online store receives it as it is, together with logo
                                // and name.
                                intent.putExtra("storeId", mItemLists.get(position).getType_id() + "");
                                mContext.startActivity(intent);

                            } else if (is_online.equals("1")) {
                                Intent storeIntent = new Intent(getContext(), StoreActivity.class);
                                storeIntent.putExtra("id", mItemLists.get(position).getType_id());
                                storeIntent.putExtra("logo", mItemLists.get(position).getType_image());
                                storeIntent.putExtra("storeName", mItemLists.get(position).getType_name());
                                getContext().startActivity(storeIntent);
                            }
                    }

            }
        });
        if (mOnDelClickListener != null) {
            holder.mIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the position captured at bind time and the delete icon view.
                    mOnDelClickListener.onClick(position, holder.mIvDel);
                }
            });
        }


    }

    public interface mOnDelClickListener {
        void onClick(int position, View view);
    }
}
