/*
 * Lists friends for ChoiceFirendsInvateActivity in item_choice_firends rows with a checkbox,
 * always hiding the layout's head section. Rows marked isGroup show a cannot-select badge and are
 * made unclickable; all other rows toggle isSeleced on tap and add or remove the bean in the
 * activity's map, keyed by username. That map is the shared selection state, and each toggle is
 * followed by a full list refresh. The constructor's context must be ChoiceFirendsInvateActivity.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChoiceFirendsInvateActivity;
import com.dorratro.duipinmall.bean.AdressListBean;

import java.util.List;

public class ChoiceFirendsInvateAdapter extends RecyclerView.Adapter<ChoiceFirendsInvateAdapter.ViewHolder> {

    private OnHeadClickListener mListener;
    protected ChoiceFirendsInvateActivity mContext;
    protected List<AdressListBean> mDatas;
    protected LayoutInflater mInflater;

    public ChoiceFirendsInvateAdapter(Context context, List<AdressListBean> datas) {
        // Throws ClassCastException for any other context.
        mContext = (ChoiceFirendsInvateActivity) context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<AdressListBean> getDatas() {
        return mDatas;
    }

    public ChoiceFirendsInvateAdapter setDatas(List<AdressListBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_choice_firends, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdressListBean adressListBean = mDatas.get(position);
        // Every position is a normal row here, so the head container is hidden and the item
        // container shown on each bind.
        holder.mRltHeadItem.setVisibility(View.GONE);
        holder.mRltItem.setVisibility(View.VISIBLE);
        // The checkbox is driven by the bean's flag, not by its own state, so a recycled holder
        // shows the right tick.
        holder.mCbx.setChecked(adressListBean.isSeleced());
        holder.tvName.setText(adressListBean.getName());
        // A path containing "http" anywhere is used unchanged; any other non-empty value gets the
        // fixed image host prefix. Empty avatars load nothing.
        if (!TextUtils.isEmpty(adressListBean.getAvatar())) {
            Glide.with(mContext).load(adressListBean.getAvatar().contains("http")?adressListBean.getAvatar():"http://img.shop.example/"+adressListBean.getAvatar()).into(holder.avatar);
        }

        // Group rows cannot be toggled: the item is made unclickable and the badge uses the
        // cannot-select icon.
        if (adressListBean.isGroup()) {
            holder.mRltItem.setClickable(false);
            holder.mCbxIsGroup.setVisibility(View.VISIBLE);
            holder.mCbxIsGroup.setBackgroundResource(R.mipmap.icon_cbx_cant_sele);
        }else {
            // Non-group rows hide the badge and become clickable again, which matters when a
            // holder last held a group row.
            holder.mRltItem.setClickable(true);
            holder.mCbxIsGroup.setVisibility(View.GONE);
            holder.mRltItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag, then its new value picks add or remove; notifyDataSetChanged
                    // redraws every checkbox from the flags.
                    adressListBean.setSeleced(!adressListBean.isSeleced());
                    if (adressListBean.isSeleced()) {
                        addSelectedBean(adressListBean);
                    }else {
                        delectedBean(adressListBean);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView avatar;
        View spaceview;
        View viewLine;
        RelativeLayout mRltItem;
        CheckBox mCbx;
        RelativeLayout mRltHeadItem;
        /**
         * Badge shown only on group rows.
         */
        CheckBox mCbxIsGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_headimg);
            spaceview = itemView.findViewById(R.id.view_space);
            viewLine = itemView.findViewById(R.id.view_line);
            mRltItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item);
            mCbx = (CheckBox) itemView.findViewById(R.id.cbx_select);
            mRltHeadItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item_head);
            mCbxIsGroup = (CheckBox) itemView.findViewById(R.id.cbx_is_group);
        }
    }
    public void setOnIntemClickListern (OnHeadClickListener listener) {
        this.mListener = listener;
    }
    public interface OnHeadClickListener {
        void onClick();
    }

    /**
     * Keyed by username, so re-adding the same user replaces the stored bean.
     */
    public void addSelectedBean(AdressListBean bean) {
        String username = bean.getUsername();
        mContext.map.put(bean.getUsername(),bean);
    }
    /**
     * Removes by username key; nothing changes if that user is absent.
     */
    public void delectedBean(AdressListBean bean) {
        mContext.map.remove(bean.getUsername());
        Log.e("sdsd","kkkk");
    }
}
