/*
 * Renders checkable friend rows through BaseQuickAdapter and keeps the activity's selection map in
 * step with each tap. Tapping a row flips its isSeleced flag, then puts the bean into or removes
 * it from ChoiceFirendsListActivity.map keyed by username, and redraws the whole list. The context
 * given to the constructor must be that activity.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChoiceFirendsListActivity;
import com.dorratro.duipinmall.bean.AdressListBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChoiceFirendsAdapter2 extends BaseQuickAdapter<AdressListBean, BaseViewHolder> {
    protected ChoiceFirendsListActivity mContext;

    public ChoiceFirendsAdapter2(int layoutResId, @Nullable List<AdressListBean> data, Context context) {
        super(layoutResId, data);
        // Throws ClassCastException if the context is any other class.
        mContext = (ChoiceFirendsListActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdressListBean item) {
        // Assumes exactly one header view sits at adapter position 0, so the data index is the
        // adapter position minus one; adapter position 3 reads data index 2.
        int position = helper.getAdapterPosition() - 1;
        final AdressListBean adressListBean = getData().get(position);
        helper.setChecked(R.id.cbx_select,adressListBean.isSeleced());
        helper.setText(R.id.tv_name, "" + adressListBean.getName());
        helper.getView(R.id.rlt_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and its new value decides whether the bean is added or
                // removed; notifyDataSetChanged then redraws every checkbox from the flags.
                adressListBean.setSeleced(!adressListBean.isSeleced());
                if (adressListBean.isSeleced()) {
                    addSelectedBean(adressListBean);
                } else {
                    delectedBean(adressListBean);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void OnCLickItem(int postion);
    }

    /**
     * A later put for the same username replaces the stored bean.
     */
    public void addSelectedBean(AdressListBean bean) {
        String username = bean.getUsername();
        mContext.map.put(bean.getUsername(), bean);
    }

    /**
     * Removes every entry whose stored bean has the same username; going through the iterator's
     * remove avoids the ConcurrentModificationException that removing from the map during
     * iteration would raise.
     */
    public void delectedBean(AdressListBean bean) {
        Set<Map.Entry<String, AdressListBean>> entries = mContext.map.entrySet();
        Iterator<Map.Entry<String, AdressListBean>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdressListBean> entry = iterator.next();
            if (entry.getValue().getUsername().equals(bean.getUsername())) {
                //删除元素，使用迭代器了删除
                iterator.remove();
            }
        }
    }
}
