/*
 * Shows a scrolling list of stores. Each row gets a rounded store image, the name, the sales
 * figure, a points-discount label, a distance in m or km, a tag and up to two activity texts, and
 * a tap opens OfflineShopDetailActivity with that store. The adapter keeps the very list given to
 * its constructor, not a copy. Every add or clear method changes that list and then calls
 * notifyDataSetChanged, so the caller's list changes too.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;

import java.text.DecimalFormat;
import java.util.List;

public class ClassGoodsAdapter extends RecyclerView.Adapter {


    /**
     * Backing list shared with the constructor's caller; changes made from outside show only after
     * a notify call.
     */
    public List<ShopListBean.DataBean.StoreListBean> mdataList;
    private Context mContext;

    public ClassGoodsAdapter(Context context, List<ShopListBean.DataBean.StoreListBean> strings) {

        mdataList = strings;
        mContext = context;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recylist, parent, false);
        MyHoude myHoude = new MyHoude(view);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // GlideRoundTransform is given a radius argument of 5 for the store image's rounded
        // corners.
        Glide.with(mContext).load(mdataList.get(position).getStore_heard()).
                transform(new GlideRoundTransform(mContext,5)).
                into(((MyHoude) holder).mImgGoods);


        ((MyHoude) holder).mTvNames.setText(mdataList.get(position).getStore_name());
        ((MyHoude) holder).mTvNumber.setText(mdataList.get(position).getStore_sales());

        if (mdataList != null) {

            // The label is the fixed prefix, then the value BaseUtils.discountFigure returns for
            // point_discount turned into text with String.valueOf, then the fixed suffix.
            String discount = String.valueOf(BaseUtils.discountFigure(mdataList.get(position).getPoint_discount()));
            ((MyHoude) holder).mTvStoreDiscounts.setText("积分抵扣后" + discount + "折");

        }


        // getDistance is scaled by 1000 into metres. For example, 0.35 becomes 350.0, which is at
        // most 1000, so both distance views show "350m". The (int) cast truncates, so 350.7 also
        // shows "350m", and exactly 1000 shows "1000m".
        double distance_s = mdataList.get(position).getDistance() * 1000;
        if (distance_s <= 1000) {
            ((MyHoude) holder).mTv_distance_s.setText(String.valueOf((int) distance_s) + "m");
            ((MyHoude) holder).mTvDanceTop.setText(String.valueOf((int) distance_s) + "m");
        } else if (distance_s > 1000) {
            double distanceKm = distance_s / 1000;
            // ".##" keeps at most two decimals. For example, 2456 m gives 2.456, which is
            // formatted as "2.46", so the text is "2.46km".
            DecimalFormat df = new DecimalFormat(".##");
            ((MyHoude) holder).mTv_distance_s.setText(df.format(distanceKm) + "km");
            ((MyHoude) holder).mTvDanceTop.setText(df.format(distanceKm) + "km");
        }


        ((MyHoude) holder).mLinItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The store bean is put in the "dataBean" extra; putExtra with an object needs
                // StoreListBean to be Serializable or Parcelable.
                Intent intent = new Intent(mContext, OfflineShopDetailActivity.class);
                intent.putExtra("dataBean", mdataList.get(position));
                mContext.startActivity(intent);


            }
        });


        // A null or empty name gives a blank text, so a recycled row never shows an old name.
        if (!TextUtils.isEmpty(mdataList.get(position).getStore_name())) {
            ((MyHoude) holder).mTv_store_name.setText(mdataList.get(position).getStore_name());
        } else {
            ((MyHoude) holder).mTv_store_name.setText("");
        }

        // With no tag, a placeholder text is set but the view is hidden, so only a non-empty tag
        // is ever visible.
        if (!TextUtils.isEmpty(mdataList.get(position).getStore_tag())) {
            ((MyHoude) holder).mTag_list.setText(mdataList.get(position).getStore_tag());
            ((MyHoude) holder).mTag_list.setVisibility(View.VISIBLE);

        } else {
            ((MyHoude) holder).mTag_list.setText("商家未上传标签");
            ((MyHoude) holder).mTag_list.setVisibility(View.GONE);

        }


        // Entry 0 fills mTv_one_time and the mLLtSHou row, and entry 1 fills mTv_jian. A null list
        // and an empty list both fall back to setTextMsm.
        if (mdataList.get(position).getStore_actives() != null) {
            if (mdataList.get(position).getStore_actives().size() > 0) {


                // the second entry may be missing when only one activity is listed
                if (mdataList.get(position).getStore_actives().size() > 1
                        && !TextUtils.isEmpty(mdataList.get(position).getStore_actives().get(1))) {
                    ((MyHoude) holder).mTv_jian.setText(mdataList.get(position).getStore_actives().get(1));
                    ((MyHoude) holder).mTvDanceTop.setVisibility(View.VISIBLE);
                    ((MyHoude) holder).mLin_s.setVisibility(View.VISIBLE);
                } else {
                    ((MyHoude) holder).mTv_jian.setText("商家暂无优惠");
                }
                // This check runs after the entry-1 check, so its choice for mTvDanceTop wins. For
                // example, with two non-empty entries the entry-1 branch makes the top distance
                // visible, and then this branch hides it.
                if (!TextUtils.isEmpty(mdataList.get(position).getStore_actives().get(0))) {
                    ((MyHoude) holder).mTv_one_time.setText(mdataList.get(position).getStore_actives().get(0));
                    ((MyHoude) holder).mLLtSHou.setVisibility(View.VISIBLE);
                    ((MyHoude) holder).mTvDanceTop.setVisibility(View.GONE);
                } else {
                    ((MyHoude) holder).mTv_one_time.setText("商家暂无优惠");

                    ((MyHoude) holder).mLLtSHou.setVisibility(View.GONE);
                    ((MyHoude) holder).mTvDanceTop.setVisibility(View.VISIBLE);

                }
            } else {
                setTextMsm(((MyHoude) holder));
            }
        } else {
            setTextMsm(((MyHoude) holder));
        }


    }

    /**
     * Used when store_actives is null or empty. The texts change and, as for an empty first
     * activity, the activity row is hidden and the top distance is shown.
     */
    private void setTextMsm(MyHoude holder) {

        // mTv_shou is written only in this method, and no other path sets it.
        holder.mTv_shou.setText("商家暂无优惠");
        holder.mTv_one_time.setText("商家暂无优惠");
        holder.mTv_jian.setText("商家暂无优惠");
        holder.mLLtSHou.setVisibility(View.GONE);
        holder.mTvDanceTop.setVisibility(View.VISIBLE);


    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mdataList != null ? mdataList.size() : 0;
    }


    /**
     * When isFresh is true the list is replaced, as on a refresh; when it is false the page is
     * appended. Both paths call getData().getStoreList() without checking for null, unlike
     * setDatas.
     */
    public void addDataList(ShopListBean integerList, boolean isFresh) {
        if (isFresh) {
            mdataList.clear();
            mdataList.addAll(integerList.getData().getStoreList());
            this.notifyDataSetChanged();
        } else {
            mdataList.addAll(integerList.getData().getStoreList());
            this.notifyDataSetChanged();
        }
    }


    /**
     * refresh, empty and listfresh all do the same thing: they clear the list and notify.
     */
    public void refresh() {
        mdataList.clear();
        this.notifyDataSetChanged();
    }


    public void empty() {
        mdataList.clear();
        this.notifyDataSetChanged();
    }


    public void listfresh() {
        mdataList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Clears the list first, so passing mdataList itself would leave the list empty.
     */
    public void listfreshData(List<ShopListBean.DataBean.StoreListBean> integerList) {
        mdataList.clear();
        mdataList.addAll(integerList);
        this.notifyDataSetChanged();
    }


    /**
     * Appends only when the bean, its data and a non-empty store list are all present. An empty
     * page changes nothing and sends no notify.
     */
    public void setDatas(ShopListBean datas) {
        if (datas != null) {
            if (datas.getData() != null) {
                if (datas.getData().getStoreList().size() > 0) {
                    mdataList.addAll(datas.getData().getStoreList());
                    this.notifyDataSetChanged();
                }
            }


        }

    }


    /**
     * Caches the row's views once per inflated item, so binding does no repeated lookups.
     */
    class MyHoude extends RecyclerView.ViewHolder {
        private TextView mTvNumber;
        private TextView mTvDistance;
        private TextView mTvNames;
        private ImageView mImgGoods;
        private TextView mTv_store_name;
        private TextView mTag_list;

        private LinearLayout mLin_s;
        private TextView mTv_jian;
        private TextView mTv_shou;


        private TextView mTv_one_time;
        private TextView mTv_distance_s;
        private LinearLayout mLLtSHou;
        private LinearLayout mLinItems;
        private TextView mTvStoreDiscounts;
        private TextView mTvDanceTop;

        public MyHoude(View itemView) {
            super(itemView);
            mLinItems = (LinearLayout) itemView.findViewById(R.id.lin_items);

            mImgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            mTvNames = (TextView) itemView.findViewById(R.id.tv_names);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mTvStoreDiscounts = (TextView) itemView.findViewById(R.id.tv_store_discounts);


            mTv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            mTag_list = (TextView) itemView.findViewById(R.id.tag_list);


            mLin_s = (LinearLayout) itemView.findViewById(R.id.lin_s);

            mTv_jian = (TextView) itemView.findViewById(R.id.tv_jian);
            mTv_shou = (TextView) itemView.findViewById(R.id.tv_shou);

            mTv_one_time = (TextView) itemView.findViewById(R.id.tv_one_time);

            mTv_distance_s = (TextView) itemView.findViewById(R.id.tv_distance_s);

            mTv_distance_s = (TextView) itemView.findViewById(R.id.tv_distance_s);
            mLLtSHou = (LinearLayout) itemView.findViewById(R.id.llt_shou);
            mLLtSHou = (LinearLayout) itemView.findViewById(R.id.llt_shou);
            // mTvDanceTop is a second distance text; the activity logic above shows or hides it.
            mTvDanceTop = (TextView) itemView.findViewById(R.id.tv_distance_s_top);
        }
    }


}
