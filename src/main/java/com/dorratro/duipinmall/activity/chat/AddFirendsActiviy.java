/*
 * Checks the typed mobile number, asks the server for the member registered with it and, on a
 * match, opens that member's add-friend card; a separate row opens the phone-book screen. The
 * number may be neither empty nor the signed-in member's own mobile.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.activity.chat.bean.AdressConstactBean;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 添加好友: finds a registered member by mobile number (huanxin/member-frends) and opens their
 * profile card, or opens the phone book.
 */
public class AddFirendsActiviy extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEdtPhone;
    private TextView mTvSearch;
    private RelativeLayout mRltAdressList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_firends;
    }

    @Override
    public void initViews() {
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("添加好友");
        mEdtPhone = findView(R.id.edt_phone);
        mTvSearch = findView(R.id.tv_search);
        mRltAdressList = findView(R.id.rlt_adress_list);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvSearch);
        setOnClick(mRltAdressList);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Dispatches on view id; back closes the screen, search validates and queries, and the
        // address-book row opens AdressListActivity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String phone = mEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (phone.equals(SPUtils.getString("member_mobile", ""))) {
                    Toast.makeText(this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                } else {
                    searchMember(phone);
                }
                break;
            case R.id.rlt_adress_list:
                startActivity(new Intent(this, AdressListActivity.class));
                break;
            default:
                break;
        }
    }

    private void searchMember(String phone) {
        // The number is sent as "mobiles"; the reply lists the registered members under data.yes.
        OkGo.<AdressConstactBean>post("https://api.example/?r=huanxin/member-frends")
                .params("mobiles", phone)
                .execute(new DialogCallback<AdressConstactBean>(this, AdressConstactBean.class) {
                    @Override
                    public void onSuccess(Response<AdressConstactBean> response) {
                        AdressConstactBean body = response.body();
                        // A missing body, a false status or missing data all count as no match,
                        // the same as an empty list.
                        List<AdressConstactBean.DataBean.YesBean> yes = body != null && body.isStatus() && body.getData() != null
                                ? body.getData().getYes() : null;
                        if (yes == null || yes.isEmpty()) {
                            // No request is retried; the user edits the number and searches again.
                            Toast.makeText(AddFirendsActiviy.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the first entry of the list is used.
                        AdressConstactBean.DataBean.YesBean member = yes.get(0);
                        // The card carries the member's mobile as the chat user name and their
                        // name as the nickname, with type 0 set both in the card and in the "type"
                        // extra.
                        CodeBean codeBean = new CodeBean();
                        codeBean.setType(0);
                        codeBean.setUserName(member.getMember_mobile());
                        codeBean.setNickName(member.getMember_name());
                        Intent intent = new Intent(AddFirendsActiviy.this, UserAddInfoActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("code", codeBean);
                        startActivity(intent);
                    }
                });
    }
}
