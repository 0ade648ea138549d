/*
 * Binds a list of AdressListBean rows into a RecyclerView, one item_adress_list view per row. Rows
 * flagged top show a second name line and an action button labelled by the row's selected flag;
 * other rows show only the nickname and an invite button. Button taps are passed on, with the row
 * position, to the single OnConstactItemClickListener registered through
 * setOnConstactItemClickListener; the adapter does nothing else with them. The list is held by
 * reference, so changes made through setDatas or to the list itself need a notify call from the
 * caller.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.AdressListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 好友地址 Adapter
 */
public class AdressListAdapter extends RecyclerView.Adapter<AdressListAdapter.ViewHolder> {

    /**
     * Optional; while null, taps on either button are ignored.
     */
    private OnConstactItemClickListener mListener;
    protected Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    protected List<AdressListBean> mDatas;
    protected LayoutInflater mInflater;

    public AdressListAdapter(Context context, List<AdressListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<AdressListBean> getDatas() {
        return mDatas;
    }

    /**
     * Swaps the list without notifying the RecyclerView; returns this so calls can be chained
     * before a notify.
     */
    public AdressListAdapter setDatas(List<AdressListBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public AdressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdressListAdapter.ViewHolder(mInflater.inflate(R.layout.item_adress_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AdressListAdapter.ViewHolder holder, final int position) {
        final AdressListBean adressListBean = mDatas.get(position);
        // For top rows the button text follows isSeleced: a selected row reads 发消息 and an
        // unselected one 加好友, matching the callback chosen in the click handler below.
        if (adressListBean.isTop()) {
            if (adressListBean.isSeleced()) {
                holder.mTvAddFirens.setText("发消息");
            }else {
                holder.mTvAddFirens.setText("加好友");
            }
            // Every view's visibility is set in both branches because holders are recycled; a
            // holder last bound as a top row would otherwise keep its button and second line when
            // reused for a plain row.
            holder.mTvInvate.setVisibility(View.GONE);
            holder.mTvAddFirens.setVisibility(View.VISIBLE);
            holder.tvName2.setVisibility(View.VISIBLE);
            // A null or empty address name is shown as an empty string instead.
            holder.tvName.setText(TextUtils.isEmpty(adressListBean.getAdressName())?"":adressListBean.getAdressName());
            holder.tvName2.setText(adressListBean.getNickname());
        }else {
            holder.tvName2.setVisibility(View.GONE);
            holder.mTvAddFirens.setVisibility(View.GONE);
            holder.mTvInvate.setVisibility(View.VISIBLE);
            holder.tvName.setText(adressListBean.getNickname());
        }
        // Set on every bind, even when the button is hidden; a selected row calls
        // onItemSendMessage and an unselected one onItemAddFirends.
        holder.mTvAddFirens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    if (adressListBean.isSeleced()) {
                        mListener.onItemSendMessage(position);
                    }else {
                        mListener.onItemAddFirends(position);
                    }
                }
            }
        });
        holder.mTvInvate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemInvate(position);
                }
            }
        });

        // A value starting with "http" (this also covers https) is loaded as is; any other value
        // is treated as a relative path and prefixed with the fixed image host, so "a/b.jpg"
        // becomes host + "a/b.jpg". An empty avatar loads the default icon, which also replaces a
        // recycled holder's previous image.
        if (!TextUtils.isEmpty(adressListBean.getAvatar())){
            Glide.with(mContext).load(adressListBean.getAvatar().startsWith("http")?adressListBean.getAvatar():"http://img.shop.example/"+adressListBean.getAvatar()).into(holder.avatar);
        }else {
            Glide.with(mContext).load(R.mipmap.icon_user_defaut).into(holder.avatar);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Looks up the row's child views once per inflated view so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvName2;
        ImageView avatar;
        View content;
        TextView mTvInvate;
        TextView mTvAddFirens;

        public ViewHolder(View itemView) {
            super(itemView);
            // 自适应屏幕
            AutoUtils.autoSize(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvCity);
            tvName2 = (TextView) itemView.findViewById(R.id.tvCity2);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);
            mTvInvate = (TextView) itemView.findViewById(R.id.tv_invate);
            mTvAddFirens = (TextView) itemView.findViewById(R.id.tv_add_firens);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all button callbacks.
     */
    public void setOnConstactItemClickListener(OnConstactItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each callback receives the adapter position the row had when it was bound.
     */
    public interface OnConstactItemClickListener {
        void onItemAddFirends(int pos);
        void onItemSendMessage(int pos);
        void onItemInvate(int pos);
    }
}
