/*
 * Lets the user withdraw cash to a bank card. On view creation it binds views, registers itself as
 * the click listener and loads the cash balance into two text views. Tapping the bank field
 * fetches the user's cards and shows them in a dropdown popup; choosing one stores bankId and
 * shows the card number. Tapping OK posts the typed amount with that bankId, so bankId is the
 * state shared between the popup and the submit step and is null if no card was chosen.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.tools.bank.AddBankActivity;
import com.dorratro.duipinmall.adapter.me.property.encourage.EncourageBankAdapter;
import com.dorratro.duipinmall.bean.BankCard;
import com.dorratro.duipinmall.bean.Money;
import com.dorratro.duipinmall.bean.MyEncourageMoneyBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class EncourageFragment extends Fragment implements View.OnClickListener {
    private TextView mRecyclerTvBank;
    private EditText mRecyclerEdtMoney;
    private TextView mRecyclerTvSurplusMoney;
    private TextView mRecyclerTvUseMoney;
    private Button mRecyclerBtnOk;
    private PopupWindow mPopWindow;
    private TextView mRecyclerTvRecord;
    /**
     * Set only by a popup selection and sent as-is by buyBackMoney, so it stays null until a card
     * is picked.
     */
    private String bankId;
    /**
     * Read from SPUtils in initData and used by the balance and bank-list requests; buyBackMoney
     * uses its own local token from UserAuthority instead.
     */
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_encourage, container,false);
        // Views are bound first because both the listeners and the balance callback use these
        // fields.
        initViews(view);
        initListener();
        initData();
        return view;
    }
    public void initViews(View view) {
        mRecyclerTvBank = (TextView) view.findViewById(R.id.recycler_tv_bank);
        mRecyclerEdtMoney = (EditText) view.findViewById(R.id.recycler_edt_money);
        mRecyclerTvSurplusMoney = (TextView) view.findViewById(R.id.recycler_tv_surplus_money);
        mRecyclerTvUseMoney = (TextView) view.findViewById(R.id.recycler_tv_use_money);
        mRecyclerBtnOk = (Button) view.findViewById(R.id.recycler_btn_ok);
        mRecyclerTvRecord = (TextView) view.findViewById(R.id.recycler_tv_record);

    }

    public void initListener() {
        mRecyclerTvBank.setOnClickListener(this);
        mRecyclerBtnOk.setOnClickListener(this);
        mRecyclerTvRecord.setOnClickListener(this);
    }

    public void initData(){
        // Fetches the balance with a GET and shows the same cash_amount in both the remaining and
        // usable fields.
        token = SPUtils.getString("token", "");
        OkGo.get("http://api.storefront.example/?r=member/get-money&token="+token)
                .execute(new DialogCallback<Money>(this.getContext(), Money.class) {
                    @Override
                    public void onSuccess(Response<Money> response) {
                        Money money = response.body();
                        // Appending "" makes the number text, so setText uses the CharSequence
                        // overload whatever numeric type the getter returns.
                        mRecyclerTvSurplusMoney.setText(money.getData().getCash_amount()+"");
                        mRecyclerTvUseMoney.setText(money.getData().getCash_amount()+"");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the bank field and OK button have cases; a click from the record view, though
        // registered, matches neither and does nothing.
        switch (view.getId()){
            case R.id.recycler_tv_bank:
                showPopupWindow();
                break;

            case R.id.recycler_btn_ok:
                Log.i("520it","recycler_btn_ok222");
                buyBackMoney();
                break;
        }
    }

    /**
     * Each tap requests the bank list again and builds a new PopupWindow, replacing the previous
     * one in mPopWindow. If the server returns no data, the user is told to add a card and
     * AddBankActivity is opened with TAG "1".
     */
    private void showPopupWindow() {
        OkGo.post("http://api.storefront.example/?r=member-bank/list&token="+token)
                .execute(new DialogCallback<BankCard>(getContext(),BankCard.class) {
                    @Override
                    public void onSuccess(Response<BankCard> response) {
                        BankCard bankCard = response.body();
                        if (bankCard.getData() == null){
                            Toast.makeText(getContext(),"你暂无绑定银行卡，请先添加银行卡！",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(), AddBankActivity.class);
                            intent.putExtra("TAG", "1");
                            startActivity(intent);
                        }else {
                            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_single_string_pop, null);
                            RecyclerView mRvBank = (RecyclerView) contentView.findViewById(R.id.recyclerview);
                            EncourageBankAdapter mAdapter = new EncourageBankAdapter(R.layout.item_single_string, bankCard.getData());
                            mRvBank.setAdapter(mAdapter);
                            mRvBank.setLayoutManager(new LinearLayoutManager(getContext()));
                            mPopWindow = new PopupWindow(getContext());
                            mPopWindow.setContentView(contentView);
                            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Focusable lets the popup take input focus while it is shown below
                            // the bank field.
                            mPopWindow.setFocusable(true);
                            mPopWindow.showAsDropDown(mRecyclerTvBank);
                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    mPopWindow.dismiss();
                                    // The clicked item is cast to the card bean; its bank_id is
                                    // kept for submission and its bank_no is shown in the field.
                                    BankCard.DataBean dataBean= (BankCard.DataBean) adapter.getData().get(position);
                                    bankId = dataBean.getBank_id();
                                    mRecyclerTvBank.setText(dataBean.getBank_no());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<BankCard> response) {
                        super.onError(response);
                    }
                });
    }
    //提交提现申请
    private void buyBackMoney() {
        // This local token shadows the field and is read fresh from UserAuthority, so login is
        // checked at the moment of submitting.
        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // The amount is sent exactly as typed, with no local check; tag(this) marks the
            // request so it can be cancelled through OkGo by this fragment's tag.
            PostRequest postRequest = OkGo.post("http://api.storefront.example/?r=withdraw-cash/add&token=" + token)
                    .params("withdraw_amount", mRecyclerEdtMoney.getText().toString())
                    .params("bank_id", bankId)//银行ID
                    .tag(this);
            postRequest.execute(new DialogCallback<MyEncourageMoneyBean>(getContext(), MyEncourageMoneyBean.class) {
                @Override
                public void onSuccess(Response<MyEncourageMoneyBean> response) {
                    MyEncourageMoneyBean data = response.body();
                    // The server message is shown whatever the status, and the input and selection
                    // are left unchanged either way.
                    if (data.isStatus()){
                        Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
