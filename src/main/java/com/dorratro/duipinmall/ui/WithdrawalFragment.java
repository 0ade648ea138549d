/*
 * Shows a withdrawal screen whose amount comes from the "rmb" fragment argument. tv_withdrawal
 * opens EncouragActicity and passes that amount on. tv_record opens RecordActavity with a fixed
 * PID extra.
 */
package com.dorratro.duipinmall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.EncouragActicity;
import com.dorratro.duipinmall.activity.user.record.RecordActavity;

public class WithdrawalFragment extends Fragment implements View.OnClickListener {

    private View mView;
    /**
     * Read once in onCreate and never updated afterwards.
     */
    private double mRmb;
    private TextView mTv_record;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. If the "rmb" key is missing, the
        // amount is 0.0.
        mRmb = getArguments().getDouble("rmb", 0.0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        // initView has to run first because it assigns mTv_record, which initData then uses.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        mTv_record.setOnClickListener(this);
    }

    private void initView() {
        mView.findViewById(R.id.tv_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EncouragActicity.class);
                intent.putExtra("rmb",mRmb);
                startActivity(intent);
            }
        });
        mTv_record = (TextView) mView.findViewById(R.id.tv_record);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_record:
                Intent intent = new Intent(getContext(), RecordActavity.class);
                // Always passes the literal "111" under RecordActavity's PID key.
                intent.putExtra(RecordActavity.PID,"111");
                startActivity(intent);
                break;
        }
    }
}
