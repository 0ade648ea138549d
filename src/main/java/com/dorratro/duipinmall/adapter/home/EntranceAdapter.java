/*
 * Shows one page of an entrance list in a RecyclerView. The page index and page size pick a slice,
 * so each row position is shifted by mIndex*mPageSize into the full list. Each row is as tall as a
 * quarter of the screen width and shows a name and an icon. Clicking a row opens the class-goods
 * screen with that entry's name and URL.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewClassGoodsActivity;
import com.dorratro.duipinmall.bean.DataInfoBean;
import com.dorratro.duipinmall.utils.ScreenUtil;

import java.util.List;

/**
 * 入口Adapter，每页显示 pageSize 个入口
 */
public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private Context mContext;
    private int mPageSize;
    private List<DataInfoBean> homeEntrances;
    private List<DataInfoBean> mDatas;
    private int mIndex;
    private final LayoutInflater mLayoutInflater;
    public EntranceAdapter(Context context, List<DataInfoBean> datas, int index, int pageSize) {
        this.mContext = context;
        this.homeEntrances = datas;
        this.mPageSize = pageSize;
        // mDatas and homeEntrances hold the same list. Counting reads mDatas and binding reads
        // homeEntrances.
        this.mDatas = datas;
        this.mIndex = index;
        mLayoutInflater = LayoutInflater.from(context);
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;
        public EntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(mContext) / 4f));
            itemView.setLayoutParams(layoutParams);
        }
    }
    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout root's own params are not applied. The
        // holder constructor sets them instead.
        return new EntranceViewHolder(mLayoutInflater.inflate(R.layout.item_home_entrance, null));
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, final  int position) {
        // With a page size of 8 and index 1, position 3 maps to list index 11.
        final int pos =  position + mIndex*mPageSize;
        holder.entranceNameTextView.setText(homeEntrances.get(pos).getName());
        String img = homeEntrances.get(pos).getImg();
        Glide.with(mContext)
            .load(img)
            .placeholder(R.drawable.ic_default)
            .into(holder.entranceIconImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at click time, using the absolute index captured when
                // the row was bound.
                DataInfoBean dataBean = homeEntrances.get(pos);
                Intent intent = new Intent(mContext, NewClassGoodsActivity.class);
                intent.putExtra(NewClassGoodsActivity.GOODS_CLASS_NAME, dataBean.getName());
                intent.putExtra(NewClassGoodsActivity.GOODS_CLASS_URL, dataBean.getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A full page holds pageSize rows, and the last page holds what is left. With 10 entries
        // and a page size of 8, page 0 has 8 rows and page 1 has 10-8 = 2. With exactly 16
        // entries, page 1 takes the second branch and still gets 16-8 = 8 rows.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas.size() - mIndex*mPageSize;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the absolute list index, so they stay unique across pages. RecyclerView uses
        // them only when stable ids are turned on.
        return mIndex * mPageSize + position;
    }


}
