/*
 * Lets a signed-in user withdraw a balance, passed in through the "rmb" intent extra, to one of
 * their bank cards. initData fetches the user's card list into mData. Tapping the add-card row
 * opens a bottom popup built from mData, where a long press deletes a card and the add button
 * launches AddBankActivity; when that returns, the list is reloaded. setDataPopDisms records the
 * chosen card's id in mBank_id, and each preset amount tile sets jine and then posts a withdrawal
 * for that card, closing the screen on success. A card must be chosen before an amount tile is
 * tapped, or requestWith only shows a prompt.
 */
package com.dorratro.duipinmall.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.EncouragingRulesActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.dialog.CommomDialog;
import com.dorratro.duipinmall.activity.user.record.RecordActavity;
import com.dorratro.duipinmall.activity.user.tools.bank.AddBankActivity;
import com.dorratro.duipinmall.adapter.me.tools.collect.BankAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.BankCard;
import com.dorratro.duipinmall.bean.MyEncourageMoneyBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class EncouragActicity extends BaseActivity {
    private RelativeLayout mToolbar_iv_back;
    private LinearLayout mEt_setRmb;
    private LinearLayout mEt_setRmb1;
    private LinearLayout mEt_setRmb2;
    private LinearLayout mEt_setRmb3;
    private LinearLayout mEt_setRmb4;
    private LinearLayout mEt_setRmb5;
    private LinearLayout mEt_setRmb6;
    private TextView tv_tixian;
    private RelativeLayout addbankCar;
    private TextView mTv_shuom;
    private TextView mTv_id_ka;
    /**
     * Balance read from the "rmb" extra, 0 when the extra is absent; it is only displayed.
     */
    private double mRmb;
    private TextView mTv_withdrawal;
    private String token;
    /**
     * Last card-list response body; the delete callback indexes into its data list by adapter
     * position and removes from it.
     */
    private BankCard mBankCard;
    private BankAdapter mBankAdapter;
    private LinearLayout mLin_digs;
    /**
     * Null until setDataPopDisms runs; requestWith refuses to post while it is null or empty.
     */
    private String mBank_id;
    /**
     * Created anew on every pop() call and null before the first one; setDataPopDisms and the
     * add_bank click both dismiss it.
     */
    private PopupWindow mPopupWindow;
    private TextView mTv_rmb;
    private TextView mTv_all;
    /**
     * Set only when a load returns a non-empty list, so a reload that fails or comes back empty
     * leaves the previous cards in place.
     */
    private List<BankCard.DataBean> mData;
    private TextView mAdd_bank;
    private LinearLayout mLin_no;
    /**
     * Amount string sent as withdraw_amount; the tile tapped just before requestWith sets it.
     */
    private String jine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_encourage_withdrawal1;
    }

    @Override
    public void initViews() {
        // getDoubleExtra returns the default 0 when the caller supplied no "rmb" extra.
        mRmb = getIntent().getDoubleExtra("rmb", 0);
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTv_id_ka = (TextView) findView(R.id.tv_id_ka);
        mLin_digs = (LinearLayout) findView(R.id.lin_digs);
        mTv_rmb = (TextView) findView(R.id.tv_rmb);
        // String.valueOf on a double always shows a decimal part, e.g. 12 becomes "12.0" and 12.5
        // stays "12.5".
        mTv_rmb.setText(String.valueOf(mRmb));
        //提现全部
        mTv_all = (TextView) findView(R.id.tv_all);
        //设置金额
        mEt_setRmb = (LinearLayout) findView(R.id.et_setRmb);
        mEt_setRmb1 = (LinearLayout) findView(R.id.et_setRmb1);
        mEt_setRmb2 = (LinearLayout) findView(R.id.et_setRmb2);
        mEt_setRmb3 = (LinearLayout) findView(R.id.et_setRmb3);
        mEt_setRmb4 = (LinearLayout) findView(R.id.et_setRmb4);
        mEt_setRmb5 = (LinearLayout) findView(R.id.et_setRmb5);
        mEt_setRmb6 = (LinearLayout) findView(R.id.et_setRmb6);
        tv_tixian = (TextView) findView(R.id.tv_tixian);

        //说明
        mTv_shuom = (TextView) findView(R.id.tv_instruction);

        mTv_withdrawal = (TextView) findView(R.id.tv_withdrawal);

        addbankCar = (RelativeLayout) findView(R.id.rl_add_bank_car);


    }

    @Override
    public void initListener() {
        tv_tixian.setOnClickListener(this);
        mEt_setRmb.setOnClickListener(this);
        mEt_setRmb1.setOnClickListener(this);
        mEt_setRmb2.setOnClickListener(this);
        mEt_setRmb3.setOnClickListener(this);
        mEt_setRmb4.setOnClickListener(this);
        mEt_setRmb5.setOnClickListener(this);
        mEt_setRmb6.setOnClickListener(this);

        mToolbar_iv_back.setOnClickListener(this);
        addbankCar.setOnClickListener(this);
        mTv_all.setOnClickListener(this);

        mTv_shuom.setOnClickListener(this);
        //提现
        mTv_withdrawal.setOnClickListener(this);
    }

    private boolean yi = true;

    @Override
    public void initData() {
        http();
    }

    /**
     * Posts only when the user is logged in and the token is non-empty; otherwise it returns
     * without any message. An already open popup is not refreshed, because the list only reaches
     * an adapter when pop() builds a new one.
     */
    public void http() {
        boolean login = UserAuthority.isLogin();
        if (login) {
            String token = UserAuthority.getToken();
            if (!TextUtils.isEmpty(token)) {
                OkGo.<BankCard>post("http://api.example/?r=member-bank/list&token=" + token)
                        .execute(new DialogCallback<BankCard>(EncouragActicity.this, BankCard.class) {
                            @Override
                            public void onSuccess(Response<BankCard> response) {
                                if (response != null) {
                                    // Stored even when status is false, so mBankCard can hold a
                                    // failed response while mData still holds the older cards.
                                    mBankCard = response.body();
                                    if (mBankCard.isStatus()) {
                                        if (mBankCard.getData() != null) {
                                            // A false status, a null data list and an empty list
                                            // all end the same way: the server's msg is shown and
                                            // mData is left untouched.
                                            if (mBankCard.getData().size() > 0) {
                                                mData = mBankCard.getData();
                                            } else {
                                                Toast.makeText(EncouragActicity.this, mBankCard.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(EncouragActicity.this, mBankCard.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(EncouragActicity.this, mBankCard.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(EncouragActicity.this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
                                }
                            }


                            @Override
                            public void onError(Response<BankCard> response) {
                                super.onError(response);
                                Toast.makeText(EncouragActicity.this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    @Override
    public void processClick(View v) {
        // Dispatches clicks by view id: each amount tile stores a fixed amount and calls
        // requestWith, and the remaining ids navigate or open the card popup.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_instruction:
                Intent intents = new Intent(this, RecordActavity.class);
                startActivity(intents);
                break;
            case R.id.rl_add_bank_car:
                pop();
                break;
            // Tile amounts in order: et_setRmb 1, et_setRmb1 20, et_setRmb2 50, et_setRmb3 100,
            // et_setRmb4 1200, et_setRmb5 500, et_setRmb6 1000, each sent as written.
            case R.id.et_setRmb:
                jine = "1";
                requestWith();
                break;
            case R.id.tv_all:
                judge();
                break;
            case R.id.tv_withdrawal:
                check();
                break;
            case R.id.et_setRmb1:
                jine = "20";
                requestWith();
                break;
            case R.id.et_setRmb2:
                jine = "50";
                requestWith();
                break;
            case R.id.et_setRmb3:
                jine = "100";
                requestWith();
                break;
            case R.id.et_setRmb4:
                jine = "1200";
                requestWith();
                break;
            case R.id.et_setRmb5:
                jine = "500";
                requestWith();
                break;
            case R.id.et_setRmb6:
                jine = "1000";
                requestWith();
                break;
            case R.id.tv_tixian:
                Intent intentss = new Intent(EncouragActicity.this, EncouragingRulesActivity.class);
                startActivity(intentss);
                break;
            // add_bank lives in the popup layout; initView registers this activity as its
            // listener, so its clicks arrive here.
            case R.id.add_bank:
                Intent intent = new Intent(this, AddBankActivity.class);
                intent.putExtra("TAG", "1");
                // Request code 1; onActivityResult does not check it and reloads the card list for
                // any result.
                startActivityForResult(intent, 1);
                // The popup is closed after launching, so the refreshed list only appears the next
                // time pop() runs.
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    public void check() {
    }

    public void judge() {
    }

    //弹框
    public void pop() {
        // Inflates a fresh content view each time, so every popup gets a new adapter filled from
        // the current mData.
        View mContentView = View.inflate(this, R.layout.popwin_bank_ka, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(mContentView);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);

    }


    private void withdrawal() {

    }


    /**
     * Checks run in order, token first and then the selected card, so a logged-out user sees only
     * the login prompt.
     */
    private void requestWith() {
        //判断是否登陆
        token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            // Uses the application context, so this toast does not depend on this activity's
            // window.
            Toast.makeText(DuiPinApplication.getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mBank_id)) {
            Toast.makeText(EncouragActicity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
        } else {
            // tag(this) marks the request so it can be cancelled through OkGo using this activity
            // as the tag.
            OkGo.<MyEncourageMoneyBean>post("http://api.example/?r=withdraw-cash/add&token=" + token)
                    .params("withdraw_amount", jine)
                    .params("bank_id", mBank_id)
                    .tag(this)
                    .execute(new DialogCallback<MyEncourageMoneyBean>(EncouragActicity.this, MyEncourageMoneyBean.class) {
                        @Override
                        public void onSuccess(Response<MyEncourageMoneyBean> response) {
                            MyEncourageMoneyBean data = response.body();
                            // A true status shows the message and closes the screen; a false
                            // status shows the message and keeps the screen open for another try.
                            if (data.isStatus()) {
                                ToastUtils.showToast(EncouragActicity.this, data.getMsg());
                                EncouragActicity.this.finish();
                            } else {
                                ToastUtils.showToast(EncouragActicity.this, data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Wires one freshly inflated popup: binds add_bank and the no-card hint, attaches a new
     * BankAdapter to the recycler, and sets up long-press deletion.
     */
    private void initView(View mContentView) {
        mAdd_bank = (TextView) mContentView.findViewById(R.id.add_bank);
        mLin_no = (LinearLayout) mContentView.findViewById(R.id.lin_no);
        mAdd_bank.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) mContentView.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mBankAdapter = new BankAdapter(this);
        recycler.setAdapter(mBankAdapter);
        //设置监听
        mBankAdapter.setOnItemLongClickListener(new BankAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {

                // Deletion runs only after the user confirms. The card id is read from mBankCard
                // at the pressed position, and the token comes from SPUtils instead of
                // UserAuthority.
                CommomDialog dialog = new CommomDialog(EncouragActicity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            try {
                                //获得id
                                String id = mBankCard.getData().get(position).getBank_id();
                                OkGo.<BankCard>get("http://api.example/?r=member-bank/del")
                                        .params("token", SPUtils.getString("token", ""))
                                        .params("id", id)
                                        .execute(new DialogCallback<BankCard>(EncouragActicity.this, BankCard.class) {
                                            @Override
                                            public void onSuccess(Response<BankCard> response) {
                                                if (response != null) {
                                                    BankCard bean = response.body();
                                                    if (bean.isStatus()) {
                                                        // Removes the same position from mBankCard's list
                                                        // that the id was read from, then redraws the
                                                        // adapter.
                                                        mBankCard.getData().remove(position);
                                                        mBankAdapter.notifyDataSetChanged();
                                                        Toast.makeText(EncouragActicity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Response<BankCard> response) {
                                                super.onError(response);
                                                Toast.makeText(EncouragActicity.this, "出现错误", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached only on confirm; the cancel path does not call dismiss here.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("你确定要删除银行卡吗？");
                dialog.show();
            }
        });

        //查看是否有银行卡
        if (mData == null || mData.size() == 0) {
            //显示没有
            mLin_no.setVisibility(View.VISIBLE);
        } else {
            // Non-empty mData hides the no-card hint and feeds the adapter; null or empty mData
            // leaves the hint visible and the list blank.
            mLin_no.setVisibility(View.GONE);
            mBankAdapter.setNewData(mData);
        }
    }

    /**
     * Records the chosen card's id for requestWith and shows its bank name. pop() must have run
     * first, since mPopupWindow is dismissed here.
     */
    public void setDataPopDisms(String bankName, String bank_id) {
        mBank_id = bank_id;
        mTv_id_ka.setText(bankName);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        http();
    }

}
