/*
 * Lists member records grouped under a date heading, with a nested list per group whose rows are
 * drawn by MembersAdapterItem.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MembersBean;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;

public class MembersAdapter extends BaseQuickAdapter<MembersBean.DataBeanX.ListBean, BaseViewHolder> {
    private Context mContext;
    private MyRecyclerView recycleview;

    public MembersAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MembersBean.DataBeanX.ListBean item) {
        helper.setText(R.id.tv_riqi,item.getRiqi());

        // Each bind builds a fresh inner adapter and layout manager for the row's nested list. The
        // recycleview field keeps only the most recently bound one.
        recycleview = (MyRecyclerView) helper.getView(R.id.recycleview);
        MembersAdapterItem mai = new MembersAdapterItem(R.layout.members_adapter_item);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        recycleview.setAdapter(mai);

        mai.setNewData(item.getData());
    }
}
