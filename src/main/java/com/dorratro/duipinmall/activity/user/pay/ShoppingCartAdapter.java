/*
 * Each store is one RecyclerView row, and its goods lines are rebuilt as child views of a
 * LinearLayout at every bind. The tick state lives in the select flags of the list's beans, and
 * views are always redrawn from those flags. Every tick change runs notifyDataSetChanged and then
 * postTotal, which walks the whole list and posts one EventBus event that the screens read for the
 * total and the select-all box. Listeners are optional and are checked for null before each use.
 */
package com.dorratro.duipinmall.activity.user.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.CartOrder;
import com.dorratro.duipinmall.bean.NewShopCarBean;
import com.dorratro.duipinmall.bean.UpdataButton;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart, one row per store with that store's goods under it. Ticking a line, a store or
 * everything changes the lines' select flags and posts an UpdataButton with the total price of the
 * ticked lines; the screens settle or delete the ticked lines. The quantity buttons change a line
 * on the server (cart/update) and then here.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.StoreHolder> {

    private Context mContext;
    private List<NewShopCarBean.DataBean.CanuseBean> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OndeleteidClickListener mOndeleteidClickListener;
    private ShopNameClickListener mShopNameClickListener;

    /**
     * The adapter shows the caller's list itself, so the screens refill that list and call
     * notifyDataSetChanged.
     */
    public ShoppingCartAdapter(Context context, List<NewShopCarBean.DataBean.CanuseBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * With this listener set, each line shows a delete button that reports the line's goods id.
     */
    public void setOndeleteidClickListener(OndeleteidClickListener listener) {
        mOndeleteidClickListener = listener;
    }

    public void setShopNameClickListener(ShopNameClickListener listener) {
        mShopNameClickListener = listener;
    }

    /**
     * Ticks or unticks every line of every store.
     */
    public void setAllselect(boolean select) {
        // Expects a non-null list in which every store has a non-null goods list, unlike
        // getItemCount, which accepts a null list.
        for (NewShopCarBean.DataBean.CanuseBean store : mData) {
            for (NewShopCarBean.DataBean.CanuseBean.ListBean good : store.getList()) {
                good.setSelect(select);
            }
        }
        notifyDataSetChanged();
        postTotal();
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_store, parent, false);
        return new StoreHolder(view);
    }

    @Override
    public void onBindViewHolder(final StoreHolder holder, int position) {
        final NewShopCarBean.DataBean.CanuseBean store = mData.get(position);
        holder.mTvStoreName.setText(store.getStore_name());
        // The store box is ticked only when the store has at least one line and every line is
        // ticked, because isAllSelected returns false for an empty list.
        holder.mCbStore.setChecked(isAllSelected(store.getList()));
        holder.mCbStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its own checked state before onClick runs, so isChecked already
                // holds the new state, which is then copied to every line of the store.
                boolean select = holder.mCbStore.isChecked();
                for (NewShopCarBean.DataBean.CanuseBean.ListBean good : store.getList()) {
                    good.setSelect(select);
                }
                notifyDataSetChanged();
                postTotal();
            }
        });
        holder.mTvStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShopNameClickListener != null) {
                    // The position is read at tap time, so it follows moves made after the bind;
                    // RecyclerView gives NO_POSITION (-1) while the row is being removed.
                    mShopNameClickListener.onClickListener(v, store, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, store);
                }
            }
        });

        // A recycled holder still carries the previous store's lines, so they are cleared before
        // this store's lines are inflated afresh.
        holder.mLlGoods.removeAllViews();
        for (NewShopCarBean.DataBean.CanuseBean.ListBean good : store.getList()) {
            View goodView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_good, holder.mLlGoods, false);
            bindGood(goodView, good);
            holder.mLlGoods.addView(goodView);
        }
    }

    private void bindGood(View goodView, final NewShopCarBean.DataBean.CanuseBean.ListBean good) {
        final CheckBox mCbGood = (CheckBox) goodView.findViewById(R.id.cb_item_shopcart_good);
        ImageView mIvPic = (ImageView) goodView.findViewById(R.id.iv_item_shopcart_good_pic);
        TextView mTvName = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_name);
        TextView mTvAttribute = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_attribute);
        TextView mTvPrice = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_price);
        TextView mTvMinus = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_minus);
        TextView mTvNum = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_num);
        TextView mTvPlus = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_plus);
        TextView mTvDelete = (TextView) goodView.findViewById(R.id.tv_item_shopcart_good_delete);

        // The box is set before the click listener is attached, and a click listener does not fire
        // on setChecked from code, so binding a row never changes a flag.
        mCbGood.setChecked(good.isSelect());
        mCbGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                good.setSelect(mCbGood.isChecked());
                notifyDataSetChanged();
                postTotal();
            }
        });
        Glide.with(mContext).load(good.getGoods_image()).placeholder(R.drawable.load_the)
                .error(R.drawable.load_erron).into(mIvPic);
        mTvName.setText(good.getGoods_name());
        if (!TextUtils.isEmpty(good.getSpec1_name()) && !TextUtils.isEmpty(good.getSpec1_value())) {
            mTvAttribute.setText(good.getSpec1_name() + ":" + good.getSpec1_value());
        } else {
            mTvAttribute.setText("");
        }
        String price = "¥" + good.getGoods_price();
        // For example, price "12.50" with points "30" shows "¥12.50+30积分"; points of "0", "0.00"
        // or an unreadable text parse to zero and show "¥12.50" alone.
        if (!TextUtils.isEmpty(good.getGoods_points()) && toDecimal(good.getGoods_points()).signum() != 0) {
            price = price + "+" + good.getGoods_points() + "积分";
        }
        mTvPrice.setText(price);

        // The quantity is captured at bind time: "3" makes minus send 2 and plus send 4. An
        // unreadable quantity counts as 0, so minus is disabled and plus sends 1, and "2.7"
        // truncates to 2.
        final int num = toDecimal(good.getGoods_num()).intValue();
        mTvNum.setText(String.valueOf(num));
        // Minus is disabled at 1, so this row never asks for fewer than one; the check inside
        // onClick repeats the same limit.
        mTvMinus.setEnabled(num > 1);
        mTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 1) {
                    updateNum(good, num - 1);
                }
            }
        });
        mTvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNum(good, num + 1);
            }
        });

        // Whether the delete button shows depends only on whether a listener was set before the
        // bind.
        if (mOndeleteidClickListener != null) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOndeleteidClickListener.onIdClick(v, good.getGoods_id());
                }
            });
        } else {
            mTvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a line's quantity on the server; the line changes here only when the server accepts it.
     */
    private void updateNum(final NewShopCarBean.DataBean.CanuseBean.ListBean good, final int num) {
        OkGo.<CartOrder>get("http://api.example/?r=cart/update")
                .params("token", SPUtils.getString("token", ""))
                .params("id", good.getGoods_id())
                .params("num", num)
                .execute(new DialogCallback<CartOrder>(mContext, CartOrder.class) {
                    @Override
                    public void onSuccess(Response<CartOrder> response) {
                        CartOrder cartOrder = response.body();
                        // On refusal the bean is left untouched and the server's message is shown,
                        // so the row keeps the old quantity.
                        if (cartOrder.isStatus()) {
                            // The quantity is stored as text, and the next bind reads it back
                            // through toDecimal.
                            good.setGoods_num(String.valueOf(num));
                            notifyDataSetChanged();
                            postTotal();
                        } else {
                            Toast.makeText(mContext, cartOrder.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the total price of the ticked lines (price × quantity, two decimals) and whether every
     * line is ticked.
     */
    private void postTotal() {
        BigDecimal total = BigDecimal.ZERO;
        // A cart with no stores never reports every line ticked; a non-empty cart whose stores
        // have no goods lines reports true, because no unticked line is found.
        boolean allSelected = !mData.isEmpty();
        for (NewShopCarBean.DataBean.CanuseBean store : mData) {
            for (NewShopCarBean.DataBean.CanuseBean.ListBean good : store.getList()) {
                if (good.isSelect()) {
                    // Only the price is summed, and points are left out. For example, 12.50 × 2
                    // plus 3.333 × 1 gives 28.333, which rounds to "28.33"; a total of 0.005
                    // rounds half up to "0.01".
                    total = total.add(toDecimal(good.getGoods_price()).multiply(toDecimal(good.getGoods_num())));
                } else {
                    allSelected = false;
                }
            }
        }
        EventBus.getDefault().post(new UpdataButton(total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), allSelected));
    }

    private boolean isAllSelected(List<NewShopCarBean.DataBean.CanuseBean.ListBean> goods) {
        for (NewShopCarBean.DataBean.CanuseBean.ListBean good : goods) {
            if (!good.isSelect()) {
                return false;
            }
        }
        // An empty goods list counts as not all ticked, which keeps the store box unticked for a
        // store without lines.
        return !goods.isEmpty();
    }

    private static BigDecimal toDecimal(String value) {
        try {
            // A null value (NullPointerException) or a text such as "abc" (NumberFormatException)
            // gives zero, so bad server data is counted as zero instead of stopping the cart.
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds only the store-level views; the line views are looked up on every bind inside
     * bindGood.
     */
    public static class StoreHolder extends RecyclerView.ViewHolder {
        CheckBox mCbStore;
        TextView mTvStoreName;
        LinearLayout mLlGoods;

        StoreHolder(View itemView) {
            super(itemView);
            mCbStore = (CheckBox) itemView.findViewById(R.id.cb_item_shopcart_store);
            mTvStoreName = (TextView) itemView.findViewById(R.id.tv_item_shopcart_store_name);
            mLlGoods = (LinearLayout) itemView.findViewById(R.id.ll_item_shopcart_goods);
        }
    }

    /**
     * A tap on a store's row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, NewShopCarBean.DataBean.CanuseBean data);
    }

    /**
     * A tap on a line's delete button, with the line's goods id.
     */
    public interface OndeleteidClickListener {
        void onIdClick(View view, String id);
    }

    /**
     * A tap on a store's name, with the store and its row.
     */
    public interface ShopNameClickListener {
        void onClickListener(View view, NewShopCarBean.DataBean.CanuseBean data, int position);
    }
}
