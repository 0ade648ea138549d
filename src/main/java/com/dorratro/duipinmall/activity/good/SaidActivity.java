/*
 * Lets a signed-in user post a question about a store. The store id and name arrive as intent
 * extras, the user types up to 25 characters and picks a category tag from the UIBarColumn, and
 * submit checks the network and the stored token before sending anything. Submission is two
 * chained requests: goUser fetches the member record for the token, then goSubmit posts the
 * question with that member's id and name. The submit button is disabled while they run and
 * re-enabled on each failure path; success sets result 1000 and closes the screen. The tag field
 * is written by setItemClicked and read by goSubmit.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AskquestionsBean;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.IButtitemClickListener;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.UIBarColumn;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 商家评论
 */

public class SaidActivity extends BaseActivity implements IButtitemClickListener {
    /**
     * 店铺ID
     */
    public static final String STORE = "STORE_NAME";
    private TextView mTv_store_name;
    private RelativeLayout mReturn_on;
    private UIBarColumn mButt_bars;
    private Button mBu_comments;
    private EditText mEt_commentss;
    private TextView mTv_number;
    /**
     * Category sent as tag_name. It starts with the same value the image_hone case sets, so a
     * submit without tapping any tag still sends a category.
     */
    private String tag = "菜品";
    private String mToken;
    /**
     * Set only when the STORE extra is non-empty; posted as question_storeid.
     */
    private String store_id;
    private PromptDialog promptDialog;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_shop_comments;
    }

    @Override
    public void initViews() {
        mTv_store_name = findView(R.id.toolbar_tv_title);
        String id = getIntent().getStringExtra(STORE);
        // An empty STORE extra shows a toast and skips every view lookup below, so the view fields
        // stay null; initListener checks for this case.
        if (id.equals("")) {
            Toast.makeText(getApplicationContext(), "获取店家id失败", Toast.LENGTH_SHORT).show();
        } else {
            store_id = id;
            // Falls back to a placeholder title when the store_name extra is missing or empty.
            mTv_store_name.setText(TextUtils.isEmpty(getIntent().getStringExtra("store_name"))?"未知店铺":getIntent().getStringExtra("store_name"));
            promptDialog = new PromptDialog(this);
            mReturn_on = (RelativeLayout) findView(R.id.toolbar_iv_back);
            mBu_comments = (Button) findView(R.id.bu_comments);
            mEt_commentss = (EditText) findView(R.id.et_commentss);
            mTv_number = (TextView) findView(R.id.tv_number);
            //设置分类标签
            mButt_bars = (UIBarColumn) findView(R.id.butt_bars);

            //设置输入字数限制
            mEt_commentss.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.i("afterTextChanged", editable.toString());
                    // Caps input at 25 characters. Pasting 30 characters deletes positions 25 to
                    // 30, leaving 25 and showing "25/25". The delete fires this callback again,
                    // but that second pass sees length 25 and only refreshes the counter.
                    if (editable.length() > 25) {
                        editable.delete(25, editable.length());
                    }
                    mTv_number.setText(String.valueOf(editable.length()) + "/" + "25");
                }
            });
        }
    }

    @Override
    public void initListener() {
        // mReturn_on is null when initViews stopped at an empty store id, so no listeners are
        // attached and the buttons stay inert.
        if (mReturn_on == null) {
            return;
        }
        mReturn_on.setOnClickListener(this);
        mBu_comments.setOnClickListener(this);
        mButt_bars.setIButtitemClickListener(this);
    }

    @Override
    public void initData() {

    }


    /**
     * 点击效果
     *
     * @param v 传入控件
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.bu_comments:
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    //检测token是否存在
                    mToken = SPUtils.getString("token", "");
                    // With no saved token the user is sent to LoginActivity instead of submitting.
                    // This screen stays open, so they can submit after logging in.
                    if (TextUtils.isEmpty(mToken)) {
                        Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Only a completely empty field is rejected; whitespace-only text is
                        // submitted.
                        if (!mEt_commentss.getText().toString().equals("")) {
                            promptDialog.showLoading("提交中");
                            // Disabled before the request chain starts so repeated taps cannot
                            // send duplicates; each failure callback below turns it back on.
                            mBu_comments.setEnabled(false);
                            goUser();
                        } else {
                            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 先获取用户信息
     */
    private void goUser() {
        //请求用户信息
        String url = "http://mall-api.example/?r=member/info&token=" + mToken;
        // The member info reply supplies the id and name that goSubmit posts; the token travels in
        // the query string.
        OkGo.<UserInfo>get(url).execute(new DialogCallback<UserInfo>(this, UserInfo.class) {

            @Override
            public void onSuccess(Response<UserInfo> response) {
                if (response != null) {
                    UserInfo userInfo = response.body();
                    // With data present the chain continues and the loading dialog stays up until
                    // goSubmit's callback dismisses it. With a body but no data, the server's msg
                    // is shown and submit is unlocked.
                    if (userInfo != null && userInfo.getData() != null) {
                        goSubmit(userInfo.getData().getMember_id(), userInfo.getData().getMember_name());
                    } else if (userInfo != null) {
                        promptDialog.dismiss();
                        mBu_comments.setEnabled(true);
                        Toast.makeText(SaidActivity.this, userInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<UserInfo> response) {
                super.onError(response);
                promptDialog.dismiss();
                mBu_comments.setEnabled(true);
            }
        });
    }

    /**
     * Reads the token from SPUtils again rather than using mToken. The question text is read from
     * the field at send time, so edits made while goUser was pending are included.
     */
    private void goSubmit(String member_id, String member_name) {
        String URL = "http://mall-api.example/?r=evaluate/ask&token=" + SPUtils.getString("token", "");
        PostRequest<AskquestionsBean> postRequest = OkGo.<AskquestionsBean>post(URL).params("question_storeid", store_id)
                .params("member_id", member_id)
                .params("member_name", member_name)
                .params("question_title", mEt_commentss.getText().toString())
                .params("tag_name", tag);
        postRequest.execute(new DialogCallback<AskquestionsBean>(this, AskquestionsBean.class) {
            @Override
            public void onSuccess(Response<AskquestionsBean> response) {
                promptDialog.dismiss();
                if (response != null) {
                    AskquestionsBean body = response.body();
                    // Status true returns result code 1000 to the caller and closes the screen.
                    // Status false keeps the typed text and re-enables submit for another try.
                    if (body.isStatus()) {
                        promptDialog.showSuccess("提交成功");
                        Toast.makeText(SaidActivity.this, "提问成功", Toast.LENGTH_SHORT).show();
                        setResult(1000);
                        onBackPressed();
                        finish();
                    } else {
                        promptDialog.showError("提交失败");
                        Toast.makeText(SaidActivity.this, "提问失败", Toast.LENGTH_SHORT).show();
                        mBu_comments.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Response<AskquestionsBean> response) {
                super.onError(response);
                promptDialog.dismiss();
                mBu_comments.setEnabled(true);
            }
        });
    }

    /**
     * 获取用户点击tags的下标
     *
     * @param tabItenId 传入的tab id
     */
    @Override
    public void setItemClicked(int tabItenId) {
        // Maps each of the six tag views to its category label; an unrecognized id leaves tag
        // unchanged.
        switch (tabItenId) {
            case R.id.image_hone:
                Log.i("520it", "菜品");
                tag = "菜品";
                break;
            case R.id.image_fenclass:
                Log.i("520it", "口味");
                tag = "口味";
                break;
            case R.id.image_message:
                Log.i("520it", "服务");
                tag = "服务";
                break;
            case R.id.image_hones:
                Log.i("520it", "环境");
                tag = "环境";
                break;
            case R.id.image_fenclasss:
                Log.i("520it", "价格");
                tag = "价格";
                break;
            case R.id.image_messages:
                Log.i("520it", "其他");
                tag = "其他";
                break;
        }
    }
}
