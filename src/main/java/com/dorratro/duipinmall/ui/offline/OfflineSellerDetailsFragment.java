/*
 * Fills a layout with three text views. initViews finds the views, and initData then fills them
 * from the serialized bean in the fragment's arguments. initData uses the fields that initViews
 * sets, so it works only after initViews has run. The fragment has no clicks or listeners of its
 * own.
 */
package com.dorratro.duipinmall.ui.offline;

import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.OfflineSellerInfoBean;

/**
 * 商家介绍: the store's name, address and phone, from the "offlineSellerInfoBean" argument that
 * OfflineSellerDetailsActivity sets.
 */
public class OfflineSellerDetailsFragment extends BaseFragment {

    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_seller_details;
    }

    @Override
    public void initViews() {
        mTvName = (TextView) findView(R.id.seller_details_name_tv);
        mTvAddress = (TextView) findView(R.id.seller_details_address_tv);
        mTvPhone = (TextView) findView(R.id.seller_details_phone_tv);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The arguments, the bean or its data may all be missing. In that case the method returns
        // early and the views keep the text that the layout gives them.
        OfflineSellerInfoBean infoBean = getArguments() == null ? null
                : (OfflineSellerInfoBean) getArguments().getSerializable("offlineSellerInfoBean");
        if (infoBean == null || infoBean.getData() == null) {
            return;
        }
        OfflineSellerInfoBean.DataBean store = infoBean.getData();
        mTvName.setText(store.getStore_name());
        mTvAddress.setText(store.getStore_address());
        // business_name holds the store's phone, as on the 商家首页 tab
        mTvPhone.setText(store.getBusiness_name());
    }

    @Override
    public void processClick(View v) {
    }
}
