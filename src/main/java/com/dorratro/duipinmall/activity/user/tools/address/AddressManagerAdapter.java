package com.dorratro.duipinmall.activity.user.tools.address;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.address.AddressAdapter;
import com.dorratro.duipinmall.bean.Address;

/**
 * The address rows of AddressManagerActivity, drawn as AddressAdapter draws them. The screen
 * handles the row's actions itself through its item child click listener: choose the address
 * (setaddsite), make it the default (address_tv_default), delete it (tv_add_shanc) and edit it
 * (imgae_class).
 */
public class AddressManagerAdapter extends AddressAdapter {

    public AddressManagerAdapter(int layoutResId) {
        super(layoutResId, null, null);
    }

    @Override
    protected void convert(BaseViewHolder hold, Address.DataBean data) {
        super.convert(hold, data);
        if (data.getIs_default() != 1) {
            hold.setText(R.id.address_tv_default, "设为默认");
        }
        hold.addOnClickListener(R.id.setaddsite)
                .addOnClickListener(R.id.address_tv_default)
                .addOnClickListener(R.id.tv_add_shanc)
                .addOnClickListener(R.id.imgae_class);
    }
}
