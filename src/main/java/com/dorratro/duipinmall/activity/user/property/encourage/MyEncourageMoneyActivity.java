/*
 * Shows the user's encourage-money balance, lets them pick a bank card through ServiceBankList,
 * and posts a withdrawal request. initViews shows the balance from the "money" intent extra, or
 * "0" if there is none. initData then replaces it with the server's cash_amount. processClick
 * routes taps to the card picker, the withdrawal checks or the record screen. onActivityResult
 * stores the picked card's bank_id and bank_no. goWithdrawal checks the typed amount against the
 * balance and the 100–5000 range, then hands off to buyBackMoney, which posts only if a card has
 * already been picked.
 */
package com.dorratro.duipinmall.activity.user.property.encourage;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.RecyclerRecordActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.Money;
import com.dorratro.duipinmall.bean.MyEncourageMoneyBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * title:我的鼓励金
 */
public class MyEncourageMoneyActivity extends BaseActivity {

    private RelativeLayout ivBack;
    private TextView tvTitle;
    private TextView mRecyclerTvBank;
    private EditText mRecyclerEdtMoney;
    private TextView mRecyclerTvSurplusMoney;
    private TextView mRecyclerTvUseMoney;
    private Button mRecyclerBtnOk;
    private TextView mRecyclerTvRecord;
    /**
     * Balance text that goWithdrawal uses as the upper limit; it comes from the intent extra and
     * is overwritten with the server value once initData succeeds.
     */
    private String mExtra;
    /**
     * Set only in onActivityResult, so it stays null until a card is picked, and buyBackMoney will
     * not post while it is empty.
     */
    private String bankId;
    private PopupWindow mPopWindow;
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_encourage;
    }

    @Override
    public void initViews() {
        ivBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        tvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRecyclerTvBank = (TextView) findView(R.id.recycler_tv_bank);
        mRecyclerEdtMoney = (EditText) findView(R.id.recycler_edt_money);
        mRecyclerTvSurplusMoney = (TextView) findView(R.id.recycler_tv_surplus_money);
        mRecyclerTvUseMoney = (TextView) findView(R.id.recycler_tv_use_money);
        mRecyclerBtnOk = (Button) findView(R.id.recycler_btn_ok);
        mRecyclerTvRecord = (TextView) findView(R.id.recycler_tv_record);
        mExtra = getIntent().getStringExtra("money");

        // An absent or empty extra shows "0", the same value goWithdrawal falls back to.
        if (!TextUtils.isEmpty(mExtra)) {
            mRecyclerTvSurplusMoney.setText(mExtra);
        } else {
            mRecyclerTvSurplusMoney.setText("0");
        }
    }

    @Override
    public void initListener() {
        setOnClick(mRecyclerTvBank);
        setOnClick(mRecyclerBtnOk);
        setOnClick(mRecyclerTvRecord);
        setOnClick(ivBack);
    }

    @Override
    public void initData() {
        tvTitle.setText("我的鼓励金");
        token = SPUtils.getString("token", "");

        // Uses the token stored in SPUtils under "token". On success both labels and mExtra take
        // cash_amount, so later checks use the server figure rather than the intent extra.
        OkGo.<Money>get("http://shop.example/?r=member/get-money&token=" + token)
                .execute(new DialogCallback<Money>(getApplicationContext(), Money.class) {
                    @Override
                    public void onSuccess(Response<Money> response) {
                        Money money = response.body();
                        mRecyclerTvSurplusMoney.setText("" + money.getData().getCash_amount());
                        mRecyclerTvUseMoney.setText("" + money.getData().getCash_amount());
                        mExtra = "" + money.getData().getCash_amount();
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                Intent intent = new Intent();
                // Returns result code 1 with the same "result" extra as a successful withdrawal,
                // so the caller gets the same result either way.
                intent.putExtra("result", "My name is sample user");
                setResult(1, intent);
                finish();
                onBackPressed();
                break;
            case R.id.recycler_tv_bank://绑定的是哪个银行卡
                if (!EaseCommonUtils.isNetWorkConnected(MyEncourageMoneyActivity.this)) {
                    Toast.makeText(MyEncourageMoneyActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intents = new Intent(MyEncourageMoneyActivity.this, ServiceBankList.class);
                    // Request code 1. onActivityResult does not check request or result codes and
                    // only reads bank_id and bank_no from the returned intent.
                    startActivityForResult(intents, 1);
                }
                break;
            case R.id.recycler_btn_ok://立即提现
                if (!EaseCommonUtils.isNetWorkConnected(MyEncourageMoneyActivity.this)) {
                    Toast.makeText(MyEncourageMoneyActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    goWithdrawal();
                }
                break;
            case R.id.recycler_tv_record://赎回记录
                if (!EaseCommonUtils.isNetWorkConnected(MyEncourageMoneyActivity.this)) {
                    Toast.makeText(MyEncourageMoneyActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    nextActivity(RecyclerRecordActivity.class);
                }

                break;
        }
    }

    //立即提现,设置条件
    public void goWithdrawal() {
        // The balance check comes before the range checks. Example: balance "250.5" and input 300
        // gives 300 > 250.5, the balance message. Balance 500 and input 80 gives the minimum
        // message. Balance 8000 and input 6000 gives the maximum message. Balance 500 and input
        // 200 reaches buyBackMoney.
        if (!TextUtils.isEmpty(mRecyclerEdtMoney.getText().toString())) {//金额不能为空
            // The entered text is read as an integer.
            int amount = Integer.parseInt(mRecyclerEdtMoney.getText().toString());
            // 未传入余额时按 0 处理，与界面显示一致
            Double mExtras = TextUtils.isEmpty(mExtra) ? 0d : Double.parseDouble(mExtra);
            if (amount > mExtras) {
                Toast.makeText(getBaseContext(), "输入数额不能大于剩余鼓励金", Toast.LENGTH_SHORT).show();
            } else if (amount < 100) {
                Toast.makeText(getBaseContext(), "输入数额必须大于100或等于100", Toast.LENGTH_SHORT).show();
            } else if (amount > 5000) {
                Toast.makeText(getBaseContext(), "输入数额必须小于5000或等于5000", Toast.LENGTH_SHORT).show();
            } else if (amount >= 100 && amount <= 5000) {
                buyBackMoney();
            } else {
                Toast.makeText(getBaseContext(), "输入数额有误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getBaseContext(), "请输入数额", Toast.LENGTH_SHORT).show();
        }
    }

    //立即提现
    private void buyBackMoney() {
        // This token comes from UserAuthority, while initData reads SPUtils; an empty value stops
        // here with a login prompt.
        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            String nub = mRecyclerEdtMoney.getText().toString();
            double aDouble = Double.parseDouble(nub);
            // Repeats the minimum-100 check on the same text, this time parsed as a double.
            if (aDouble >= 100) {
                // Needs both a stored bankId and a label that no longer shows the placeholder
                // text.
                if (TextUtils.isEmpty(bankId)||mRecyclerTvBank.getText().equals("选择绑定银行卡")) {
                    Toast.makeText(getBaseContext(), "请选择绑定银行卡", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is dismissed in both onSuccess and onError.
                    mPromptDialog.showLoading("加载中");
                    // Sends the raw edit-text string as withdraw_amount, along with the stored
                    // bank_id.
                    OkGo.<MyEncourageMoneyBean>post("http://shop.example/?r=manage/withdraw&token=" + token)
                            .params("withdraw_amount", mRecyclerEdtMoney.getText().toString())
                            .params("bank_id", bankId)
                            .execute(new DialogCallback<MyEncourageMoneyBean>(getApplicationContext(), MyEncourageMoneyBean.class) {
                                @Override
                                public void onSuccess(Response<MyEncourageMoneyBean> response) {
                                    mPromptDialog.dismiss();
                                    if (response != null) {
                                        MyEncourageMoneyBean data = response.body();
                                        // If status is true, the server message is shown and the
                                        // screen closes with result code 1. If it is false, the
                                        // message is shown and the screen stays open.
                                        if (data.isStatus()) {
                                            ToastUtils.showToast(getApplicationContext(), data.getMsg());
                                            Intent intent = new Intent();
                                            intent.putExtra("result", "My name is sample user");
                                            setResult(1, intent);
                                            finish();
                                        } else {
                                            if (data != null) {
                                                ToastUtils.showToast(getApplicationContext(), data.getMsg());
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<MyEncourageMoneyBean> response) {
                                    super.onError(response);
                                    mPromptDialog.dismiss();
                                }
                            });
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "金额不能小于100");
            }
        }

    }

    //选择银行卡显示数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("520it", "111我回来了");
        // A null intent, for example when the picker closes without returning data, keeps the
        // previous card selection and label.
        if (data != null) {
            String bank_ids = data.getStringExtra("bank_id");
            String bank_no = data.getStringExtra("bank_no");

            bankId = bank_ids;
            mRecyclerTvBank.setText(bank_no);
        }
    }
}
