/*
 * Lists friends for ChoiceFirendsListActivity in item_choice_firends rows, with position 0 used as
 * a head entry and every later position as a selectable friend. Tapping the head calls the
 * registered OnHeadClickListener; tapping a friend toggles its isSeleced flag and adds or removes
 * the bean in the activity's map keyed by username, then refreshes the whole list. The list must
 * start with a bean for the head row, since its name fills the head's text. The constructor's
 * context must be ChoiceFirendsListActivity.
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
import com.dorratro.duipinmall.activity.chat.ChoiceFirendsListActivity;
import com.dorratro.duipinmall.bean.AdressListBean;

import java.util.List;

public class ChoiceFirendsListAdapter extends RecyclerView.Adapter<ChoiceFirendsListAdapter.ViewHolder> {

    /**
     * Called when the head row is tapped; while null, the tap is ignored.
     */
    private OnHeadClickListener mListener;
    protected ChoiceFirendsListActivity mContext;
    protected List<AdressListBean> mDatas;
    protected LayoutInflater mInflater;

    public ChoiceFirendsListAdapter(Context context, List<AdressListBean> datas) {
        // Throws ClassCastException for any other context.
        mContext = (ChoiceFirendsListActivity) context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<AdressListBean> getDatas() {
        return mDatas;
    }

    public ChoiceFirendsListAdapter setDatas(List<AdressListBean> datas) {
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
        // Only position 0 is the head; the bean there supplies the name text but is never added to
        // the selection map.
        if (position == 0) {
            // Both containers get an explicit visibility in each branch, because a recycled holder
            // may move between the head position and a friend position.
            holder.mRltHeadItem.setVisibility(View.VISIBLE);
            holder.mRltItem.setVisibility(View.GONE);
            holder.mRltHeadItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
            });
            // Fills the tv_name view from the head bean's name.
            holder.tvName.setText(adressListBean.getName());
        }else {
            holder.mRltHeadItem.setVisibility(View.GONE);
            holder.mRltItem.setVisibility(View.VISIBLE);
            // The checkbox reflects the bean's flag, so a recycled holder shows the correct state.
            holder.mCbx.setChecked(adressListBean.isSeleced());
            holder.tvName.setText(adressListBean.getName());
            holder.mRltItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first and its new value chooses add or remove;
                    // notifyDataSetChanged redraws all checkboxes from the flags.
                    adressListBean.setSeleced(!adressListBean.isSeleced());
                    if (adressListBean.isSeleced()) {
                        addSelectedBean(adressListBean);
                    }else {
                        delectedBean(adressListBean);
                    }
                    notifyDataSetChanged();
                }
            });

            // A path containing "http" is used as is; any other non-empty value is prefixed with
            // the fixed image host. Empty avatars load nothing.
            if (!TextUtils.isEmpty(adressListBean.getAvatar())){
                Glide.with(mContext).load(adressListBean.getAvatar().contains("http")?adressListBean.getAvatar():"http://img.shop.example/"+adressListBean.getAvatar()).into(holder.avatar);
            }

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

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_headimg);
            spaceview = itemView.findViewById(R.id.view_space);
            viewLine = itemView.findViewById(R.id.view_line);
            mRltItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item);
            mCbx = (CheckBox) itemView.findViewById(R.id.cbx_select);
            mRltHeadItem = (RelativeLayout) itemView.findViewById(R.id.rlt_item_head);
        }
    }
    /**
     * Replaces any earlier head listener; null turns head taps off.
     */
    public void setOnIntemClickListern (OnHeadClickListener listener) {
        this.mListener = listener;
    }
    public interface OnHeadClickListener {
        void onClick();
    }

    /**
     * Keyed by username, so selecting the same user twice keeps a single entry.
     */
    public void addSelectedBean(AdressListBean bean) {
        String username = bean.getUsername();
        mContext.map.put(bean.getUsername(),bean);
    }
    /**
     * Removes by username key; nothing changes when the key is absent.
     */
    public void delectedBean(AdressListBean bean) {
        mContext.map.remove(bean.getUsername());
        Log.e("sdsd","kkkk");
    }
}
