/*
 * Shows an offline seller's details from a serialized bean passed in the fragment arguments: the
 * store address and the business name go into two text rows, and the rows act as buttons. onClick
 * dispatches on the clicked row's id, so the phone row opens the dialer with whatever text that
 * row shows, and the location row passes the store name and coordinates to BaseUtils.openGaoDeMap.
 */
package com.dorratro.duipinmall.ui.offline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.OfflineSellerInfoBean;
import com.dorratro.duipinmall.utils.BaseUtils;

/**
  * 功能描述：首页Fragment
  */
public class OfflineSellerHomePageFragment extends Fragment implements View.OnClickListener {

    OfflineSellerInfoBean offlineSellerInfoBean;
    private View view;
    private LinearLayout layoutTime, layoutPhone, layoutLocation;
    private TextView tvPhone, tvTime, tvLocation;

    public static final String AMAP_PACKAGENAME = "com.autonavi.minimap";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offline_seller_home_page, container, false);

        // The fragment must be created with arguments holding a serializable under the key
        // "offlineSellerInfoBean"; if the arguments are missing or lack that key, a
        // NullPointerException follows here or on the next line.
        offlineSellerInfoBean = (OfflineSellerInfoBean) getArguments().getSerializable("offlineSellerInfoBean");

        System.out.println("fragment:" + offlineSellerInfoBean.getData().getStore_address());

        // Order matters: initView fills the view fields that initViewData and initEvends then
        // dereference.
        initView();
        initViewData();
        initEvends();
        return view;
    }

    private void initView() {

        layoutLocation = (LinearLayout) view.findViewById(R.id.fragment_seller_home_page_location_layout);
        layoutPhone = (LinearLayout) view.findViewById(R.id.fragment_seller_home_page_phone_layout);
        layoutTime = (LinearLayout) view.findViewById(R.id.fragment_seller_home_page_time_layout);

        tvPhone = (TextView) view.findViewById(R.id.fragment_seller_home_page_phone_tv);
        tvLocation = (TextView) view.findViewById(R.id.fragment_seller_home_page_location_tv);
        tvTime = (TextView) view.findViewById(R.id.fragment_seller_home_page_time_tv);
    }

    private void initViewData() {

        tvLocation.setText(offlineSellerInfoBean.getData().getStore_address());
        tvPhone.setText(offlineSellerInfoBean.getData().getBusiness_name());
    }

    private void initEvends() {

        layoutPhone.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fragment_seller_home_page_phone_layout:
                // The number dialed is read back from the text view at tap time, so it is whatever
                // initViewData put there.
                call(tvPhone.getText().toString());
                break;
            case R.id.fragment_seller_home_page_location_layout:
                BaseUtils.openGaoDeMap(
                        getActivity(),
                        offlineSellerInfoBean.getData().getStore_name(),
                        offlineSellerInfoBean.getData().getStore_lat(),
                        offlineSellerInfoBean.getData().getStore_lng()
                );
                break;
        }
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed until
        // the user confirms it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
