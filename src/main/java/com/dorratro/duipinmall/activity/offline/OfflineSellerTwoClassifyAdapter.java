/*
 * Feeds a grid with one cell per category bean, each cell showing only the bean's classify name.
 * The list passed in is held as given rather than copied, and cells are recycled through a view
 * tag that holds the name text view.
 */
package com.dorratro.duipinmall.activity.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfflineSellerClassifyGridViewBean;

import java.util.List;

/**
 * The grid of second-level store categories under the tapped first-level tab (LifeFragment). The
 * fragment colours the tapped cell's text view itself.
 */
public class OfflineSellerTwoClassifyAdapter extends BaseAdapter {
    private Context mContext;
    private List<OfflineSellerClassifyGridViewBean.DataBean> mData;

    public OfflineSellerTwoClassifyAdapter(Context context, List<OfflineSellerClassifyGridViewBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid can be built before the categories arrive;
        // getItem and getView read the list directly and are not asked for any cell while the
        // count is zero.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offline_seller_two_classify, parent, false);
            mTvName = (TextView) convertView.findViewById(R.id.item_offline_seller_two_classify_tv);
            // The name text view is kept as the row's tag, so a recycled convertView can skip
            // findViewById; this relies on every convertView having come from this adapter's own
            // layout.
            convertView.setTag(mTvName);
        } else {
            mTvName = (TextView) convertView.getTag();
        }
        mTvName.setText(mData.get(position).getClassify_name());
        return convertView;
    }
}
