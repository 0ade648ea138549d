/*
 * Shows a layout with one button. initListener registers btn_finish through BaseFragment's
 * setOnClick, and processClick closes the hosting activity when that id comes back.
 */
package com.dorratro.duipinmall.ui.viewpagFragment;

import android.view.View;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseFragment;

/**
 * The page AddBanksActivity shows once the card is added; "完成" closes the screen.
 */
public class AddBankSuccessful extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_bank_successful;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        setOnClick(findView(R.id.btn_finish));
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                getActivity().finish();
                break;
        }
    }
}
