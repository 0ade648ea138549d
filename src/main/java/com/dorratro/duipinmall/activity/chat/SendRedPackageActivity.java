/*
 * Collects a red packet amount and greeting and returns them to the calling activity. The amount
 * field is mirrored into a preview label while typing. The send button validates the amount, then
 * finishes with RESULT_OK and the extras "pakageMessage" and "pakageSize". Back closes without a
 * result.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class SendRedPackageActivity extends BaseActivity {

    private RelativeLayout mRltTitleTab;
    private TextView mTvTitle;
    private TextView mTvSendpack;
    private EditText mEdtPackageSize;
    private EditText mEdtPackageMessage;
    private TextView mTvPackageSize;
    private ImageView mIvBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_send_package;
    }

    @Override
    public void initViews() {
        // Status bar coloring needs Lollipop or later; earlier versions get only the red title bar
        // set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_package));
        }
        mRltTitleTab = (RelativeLayout) findViewById(R.id.detail_rl_topBar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mRltTitleTab.setBackgroundColor(getResources().getColor(R.color.red_package));

        mEdtPackageSize = (EditText) findViewById(R.id.edt_redpackage_size);
        mEdtPackageMessage = (EditText) findViewById(R.id.edt_package_message);
        mTvPackageSize = (TextView) findViewById(R.id.tv_package_size);

        mTvSendpack = (TextView) findViewById(R.id.tv_send_package);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back_yeelow);
        mTvTitle.setTextColor(Color.parseColor("#ffc784"));
        mTvTitle.setText("发红包");
    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSendpack.setOnClickListener(this);
        mEdtPackageSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows "0.00"; anything else is copied unformatted as typed, for
                // example "5." shows "5.".
                String price = s.toString();
                if (TextUtils.isEmpty(price)) {
                    mTvPackageSize.setText("0.00");
                } else {
                    mTvPackageSize.setText(price);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_package:
                // Checks run in order: empty, then not a number, then negative. Zero passes, so
                // "0" returns 0.0.
                if (TextUtils.isEmpty(mEdtPackageSize.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "红包金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(mEdtPackageSize.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "红包金额格式不正确", Toast.LENGTH_SHORT).show();
                        // The break leaves the switch, so the activity stays open for the user to
                        // correct the amount.
                        break;
                    }
                    if (aDouble < 0) {
                        Toast.makeText(getApplicationContext(), "红包金额不能小于0", Toast.LENGTH_SHORT).show();
                    } else {
                        String pakageMessage = mEdtPackageMessage.getText().toString();
                        if (TextUtils.isEmpty(pakageMessage)) {
                            // An empty greeting is replaced by the default blessing text.
                            pakageMessage = "恭喜发财 大吉大利";
                        }

                        Intent intent = new Intent();
                        intent.putExtra("pakageMessage",pakageMessage);
                        // The amount is stored as a Double extra, so the caller reads it with
                        // getDoubleExtra.
                        intent.putExtra("pakageSize",aDouble);

                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
                break;
        }
    }
}
