/*
 * Shows one red packet page: counts fetched from the server, a field for how many packets to open,
 * a history link and a result dialog. initData uses the "flag" argument to pick the fetch URL, the
 * open URL and redPackTag. It then loads the current date and the counts of openable and used
 * packets. An open request fills the dialog's three text views and shows it. The history link
 * passes redPackTag to RedPackRecordActivity, which uses it to pick the starting tab.
 */
package com.dorratro.duipinmall.activity.user.property.redpack;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.RedPack;
import com.dorratro.duipinmall.bean.RedPackResult;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class RedPackFragment extends BaseFragment {

    private TextView mRedPackTvTime, mTvEnable, mTvUse, mRedPackTvHistory, mRedPackTvPrice, mRedPackTvNums, mRedPackTvTotalPrice;
    private ImageView mRedPackIvOpen, mDialogIvRead, mDialogIvClose;
    private EditText mRedPackEdtNum;

    /**
     * 用于生成弹窗
     */
    private View dialogView;
    private AlertDialog.Builder builder;
    /**
     * Created once from builder in initViews and reused; the close and read images only dismiss
     * it, they never rebuild it.
     */
    private AlertDialog dialog;

    /**
     * Value of the "flag" argument: "1" selects the online URLs and tag 1, and "2" selects the
     * offline ones and tag 2.
     */
    private String flag;
    private String nums, url, openRedPackUrl;
    private RedPack redPack;
    /**
     * Set to 1 or 2 in initData and passed to RedPackRecordActivity, where 1 opens the first tab
     * and any other value opens the second.
     */
    private int redPackTag;
    private String token;

    public static RedPackFragment newInstance() {
        RedPackFragment fragment = new RedPackFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_pack;
    }

    @Override
    public void initViews() {
        mRedPackTvTime = (TextView) findView(R.id.redPack_tv_time);
        mTvEnable = (TextView) findView(R.id.redPack_tv_enable);
        mTvUse = (TextView) findView(R.id.redPack_tv_use);
        mRedPackEdtNum = (EditText) findView(R.id.redPack_edt_num);
        mRedPackIvOpen = (ImageView) findView(R.id.redPack_iv_open);
        mRedPackTvHistory = (TextView) findView(R.id.redPack_tv_history);

        // The dialog's views are looked up on dialogView rather than the fragment layout, because
        // they live in the separately inflated result layout.
        builder = new AlertDialog.Builder(getContext());
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_red_pack_result, null);
        mDialogIvClose = (ImageView) dialogView.findViewById(R.id.redPack_iv_close);
        mDialogIvRead = (ImageView) dialogView.findViewById(R.id.redPack_iv_read);
        mRedPackTvTotalPrice = (TextView) dialogView.findViewById(R.id.redPack_tv_totalPrice);
        mRedPackTvNums = (TextView) dialogView.findViewById(R.id.redPack_tv_nums);
        mRedPackTvPrice = (TextView) dialogView.findViewById(R.id.redPack_tv_price);

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void initListener() {
        setOnClick(mRedPackIvOpen);
        // The dialog's images use the same processClick as the fragment's own views, so their ids
        // are handled in the one switch.
        setOnClick(mDialogIvRead);
        setOnClick(mDialogIvClose);
        setOnClick(mRedPackTvHistory);
    }

    @Override
    public void initData() {
        token = UserAuthority.getToken();
        // A missing flag defaults to the empty string, which matches neither branch, so the URLs
        // and redPackTag keep their previous values.
        flag = getArguments().getString("flag", "");
        if (flag.equals("1")) {
//            线上红包
            url = "http://api.example/?r=member/pre-create-redpack&token=" + token;
            openRedPackUrl = "http://api.example/?r=member/open-red-pack&token=" + token;
            redPackTag = 1;
        } else if (flag.equals("2")) {
//            线下红包
            url = "http://api.example/?r=member/pre-create-redpack-offline&token=" + token;
            openRedPackUrl = "http://api.example/?r=member/open-red-pack-offline&token=" + token;
            redPackTag = 2;
        }

        // Fills the date and adds a unit suffix to the openable and used counts, all read from
        // data.redpacks.
        OkGo.<RedPack>get(url).execute(new DialogCallback<RedPack>(getContext(), RedPack.class) {
            @Override
            public void onSuccess(Response<RedPack> response) {
                redPack = response.body();
                mRedPackTvTime.setText(redPack.getData().getRedpacks().getCurrent_date());
                mTvEnable.setText(redPack.getData().getRedpacks().getEnable_open() + "个");
                mTvUse.setText(redPack.getData().getRedpacks().getUse() + "个");
            }

            @Override
            public void onCacheSuccess(Response<RedPack> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<RedPack> response) {
                super.onError(response);
            }
        });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.redPack_iv_open:
                nums = mRedPackEdtNum.getText().toString();
                int canOpen = 0;
                if (nums == null) {
                    if (!TextUtils.isEmpty(nums) && !nums.equals("0") && canOpen != 0) {
                        OkGo.<RedPackResult>get(openRedPackUrl)
                                .params("nums", nums)
                                .execute(new DialogCallback<RedPackResult>(getContext(), RedPackResult.class) {
                                    @Override
                                    public void onSuccess(Response<RedPackResult> response) {
                                        RedPackResult redPackResult = response.body();
                                        // Only a true status shows the dialog and its totals;
                                        // otherwise the server message is shown in a toast and the
                                        // dialog stays hidden.
                                        if (redPackResult.isStatus() == true) {
                                            // The dialog is shown before its texts are set, and
                                            // those texts belong to the dialog's own views, so
                                            // they appear in the open dialog.
                                            RedPackFragment.this.dialog.show();
                                            mRedPackTvTotalPrice.setText(redPackResult.getData().getTotal_price() + "");
                                            mRedPackTvNums.setText(redPackResult.getData().getNow_redpack() + "");
                                            mRedPackTvPrice.setText(redPackResult.getData().getPrice() + "");
                                        }else {
                                            Toast.makeText(RedPackFragment.this.getContext(),redPackResult.getMsg(),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(getContext(), "暂无获取到开启数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂无获取到开启数量", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.redPack_tv_history:
                Intent intent = new Intent(getContext(), RedPackRecordActivity.class);
                intent.putExtra("redPackTag", redPackTag);
                startActivity(intent);
                break;
            // Close and read both dismiss the shared dialog without clearing its texts.
            case R.id.redPack_iv_close:
                dialog.dismiss();
                break;
            case R.id.redPack_iv_read:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
