/*
 * RecyclerView adapter over a list of RecyclerRecord list items. onCreateViewHolder inflates
 * service_merchants_adapter_item rows and wraps each in a MyHoude holder, which looks up an image
 * view and two text views once per row. The row count comes from the list handed to the
 * constructor, which is kept by reference, so later changes to that list show up after the adapter
 * is notified.
 */
package com.dorratro.duipinmall.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecyclerRecord;

import java.util.List;

public class ServiceRecordAdapters extends RecyclerView.Adapter {
    private Context mContext;
    private List<RecyclerRecord.DataBean.ListBean> mList;

    public ServiceRecordAdapters(Context context, List<RecyclerRecord.DataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself adds
        // the view.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.service_merchants_adapter_item, parent, false);
        MyHoude houde = new MyHoude(mView);
        return houde;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mList != null ? mList.size() : 0;
    }

    class MyHoude extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mTvStoreName;
        private TextView mTvTimes;

        public MyHoude(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mTvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_times);

        }
    }
}
