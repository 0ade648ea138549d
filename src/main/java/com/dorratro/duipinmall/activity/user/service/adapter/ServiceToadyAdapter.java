/*
 * Shows a list of members with avatar, name, mobile number and registration time, read from a list
 * the caller passes in. The adapter keeps that same list object, so addData appends to the
 * caller's list and redraws every row. Each bind loads the avatar URL through Glide, or a bundled
 * logo when the URL is empty, and copies three text fields into the row.
 */
package com.dorratro.duipinmall.activity.user.service.adapter;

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
import com.dorratro.duipinmall.bean.ServiceTodayBean;

import java.util.List;

public class ServiceToadyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ServiceTodayBean.DataBean.ListBean> mList;
    /**
     * The list may be null, in which case getItemCount reports zero rows; addData, however, needs
     * a non-null list to append to.
     */
    public ServiceToadyAdapter(Context context, List<ServiceTodayBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.service_toady_adapter_item,parent,false);
        Houdler houdler=new Houdler(view);
        return houdler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(mList.get(position).getMember_avatar())){
            Glide.with(mContext).load(mList.get(position).getMember_avatar()).into(((Houdler)holder).mMeCivUserPhoto);
        }else{
            // Loading the fallback image on every bind also replaces any avatar left in a recycled
            // row.
            Glide.with(mContext).load(R.drawable.ic_logos).into(((Houdler)holder).mMeCivUserPhoto);
        }
        ((Houdler)holder).mTvName.setText(mList.get(position).getMember_name());
        ((Houdler)holder).mTvRecord.setText(mList.get(position).getMember_mobile());
        ((Houdler)holder).mTvTime.setText(mList.get(position).getMember_register_time());

    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }
    public void addData(List<ServiceTodayBean.DataBean.ListBean> list){
        mList.addAll(list);
        // notifyDataSetChanged rebinds all rows, not only the appended ones.
        notifyDataSetChanged();
    }

    class Houdler extends RecyclerView.ViewHolder{
        private ImageView mMeCivUserPhoto;
        private TextView mTvName;
        private TextView mTvRecord;
        private TextView mTvTime;

        public Houdler(View itemView) {
            super(itemView);
            mMeCivUserPhoto = (ImageView) itemView.findViewById(R.id.me_civ_userPhoto);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvRecord = (TextView) itemView.findViewById(R.id.tv_record);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

    }
}
