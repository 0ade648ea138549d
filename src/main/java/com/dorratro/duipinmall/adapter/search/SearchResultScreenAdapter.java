/*
 * Draws a ListView of sort-order names and marks one row as selected. setSelected only stores the
 * index and redraws nothing. The mark moves only when the list redraws, for example after
 * notifyDataSetChanged.
 */
package com.dorratro.duipinmall.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

import java.util.List;

/**
 * The sort orders of the search result screen (综合排序/价格从低到高/价格从高到低). The selected row is
 * red with a tick; at first it is the first row, the order the screen starts with.
 */
public class SearchResultScreenAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Index into mList of the marked row. It is never checked against the list size, so an index
     * past the end simply marks no row.
     */
    private int mSelected = 0;

    public SearchResultScreenAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder in its tag, so the two findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(mList.get(position));
        // Both branches set the colour and the tick, because a recycled row may still show the
        // other state. With mSelected 1, a view reused from row 1 for row 3 must lose its red text
        // and tick.
        if (position == mSelected) {
            holder.mTvName.setTextColor(Color.parseColor("#E83A3A"));
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mTvName.setTextColor(Color.parseColor("#333333"));
            // INVISIBLE rather than GONE keeps the tick's space, so the text sits in the same
            // place on every row.
            holder.mIvSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        ImageView mIvSelected;

        ViewHolder(View itemView) {
            mTvName = (TextView) itemView.findViewById(R.id.item_search_result_listview_tv);
            mIvSelected = (ImageView) itemView.findViewById(R.id.item_search_result_listview_iv);
        }
    }
}
