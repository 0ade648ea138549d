/*
 * Lets a user write a reply of up to 150 characters to a question handed in through the launching
 * Intent, and posts it to the server. initViews reads the question text and the question bean from
 * Intent extras. processClick checks the network and the stored token, then shows a loading dialog
 * and calls answer. answer sends the store id, question id and trimmed text; on success it sets a
 * result code chosen by the TAG_ONE extra and finishes. The click handler and the request
 * callbacks share the PromptDialog, so each path in answer dismisses the loading indicator that
 * processClick opened.
 */
package com.dorratro.duipinmall.activity.search;

import android.content.Intent;
import android.text.Editable;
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
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.bean.ReplyBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ReplyActivity extends BaseActivity {
    private TextView mToolbar_tv_title;
    private String mExtra_tag;
    private TextView mTv_comtext;
    private EditText mEtComments;
    private TextView mTvWord;
    private Button mButDetermine;
    private RelativeLayout mRe_back;
    /**
     * Question being answered; answer reads its store id and question id. It is filled from either
     * the "ReplyActivity" extra or the ANSWER_TAG extra.
     */
    private AskquestionslistBean.DataBean.PageDataBean bean;
    /**
     * Intent extra key whose value, "1000" or "3000", picks the result code that is set after a
     * successful reply.
     */
    public final static String TAG_ONE = "TAG_ONE";
    public static final String ANSWER_TAG = "ANSWER_TAG";
    private  int  tag = 0;
    private PromptDialog promptDialog;
    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_repley;
    }

    @Override
    public void initViews() {
        mToolbar_tv_title = findView(R.id.toolbar_tv_title);
        //默认是回复

        mToolbar_tv_title.setText("回复");
        // Kept until the success dialog's button handler, where it selects the result code.
        mExtra_tag = getIntent().getStringExtra(TAG_ONE);
        String comtext = getIntent().getStringExtra("qcontent");
        mTv_comtext = findView(R.id.tv_comtext);
        mTv_comtext.setText(comtext);

        // 从页面获取的数据
        Serializable serializableone = getIntent().getSerializableExtra("ReplyActivity");
        if (serializableone != null) {
            bean = (AskquestionslistBean.DataBean.PageDataBean) serializableone;
        }
        promptDialog = new PromptDialog(this);


        // If both extras are present, this one wins because it is assigned second.
        Serializable serializabletwo = getIntent().getSerializableExtra(ANSWER_TAG);
        if (serializabletwo != null) {
            bean = (AskquestionslistBean.DataBean.PageDataBean) serializabletwo;
        }
        mEtComments = findView(R.id.et_comments);
        mTvWord = findView(R.id.tv_word);
        mButDetermine = findView(R.id.but_determine);
        mRe_back = findView(R.id.toolbar_iv_back);


        mEtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
                //字数限制在150
                if (s.length() > 150) {
                    s.delete(150, s.length());
                }
                // Counter reads e.g. "37/150" and is refreshed on every edit.
                mTvWord.setText(s.length() + "/" + 150);

            }
        });

    }

    @Override
    public void initListener() {
        mButDetermine.setOnClickListener(this);
        mRe_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.but_determine:
                // The network check comes first, then the login check. The loading dialog opens
                // only when both pass.
                if (!EaseCommonUtils.isNetWorkConnected(ReplyActivity.this)){
                    Toast.makeText(ReplyActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                } else {
                    String token= SPUtils.getString("token","");
                    // An empty stored token is treated as not logged in, so no request is sent.
                    if (token.equals("")){
                        Toast.makeText(getApplicationContext(),"请去登录",Toast.LENGTH_SHORT ).show();
                    } else {
                        promptDialog.showLoading("加载中");
                        answer();
                    }
                }
                break;
        }
    }

    private void answer() {
        // Whitespace-only input counts as empty. The loading dialog opened in processClick is
        // dismissed here because no callback will run.
        if (mEtComments.getText().toString().trim().equals("")){
            promptDialog.dismiss();
            Toast.makeText(ReplyActivity.this,"请输入内容！",Toast.LENGTH_SHORT).show();
        } else {
            // The token goes in the query string, and the ids and trimmed text go as form
            // parameters.
            OkGo.<ReplyBean>post("http://api.shop.example/?r=evaluate/answer&token="+
                    SPUtils.getString("token",""))
                    .params("answer_storeid",bean.getQuestion_storeid())
                    .params("question_id",bean.getQuestion_id())
                    .params("answer_content",mEtComments.getText().toString().trim())
                    .execute(new DialogCallback<ReplyBean> (ReplyActivity.this, ReplyBean.class) {
                        @Override
                        public void onSuccess(Response<ReplyBean> response) {
                            promptDialog.dismiss();
                            // A null response still closes the loading dialog (done above) but
                            // shows nothing else.
                            if (response!= null){
                                ReplyBean simpleBean = response.body();
                                boolean status = simpleBean.isStatus();
                                if (status){
                                    // The server message follows the reply prefix. The result is
                                    // set only when the user presses the button, not when the
                                    // alert appears.
                                    promptDialog.showWarnAlert("回复"+simpleBean.getMsg(),  new PromptButton("确定", new PromptButtonListener() {
                                        @Override
                                        public void onClick(PromptButton button) {
                                            Intent intent = new Intent();
                                            // "1000" gives result 2000 and "3000" gives 9999. Any
                                            // other value leaves the activity's default result in
                                            // place.
                                            switch (mExtra_tag) {
                                                case "1000":
                                                    setResult(2000,intent);
                                                    break;
                                                case "3000":
                                                    setResult(9999,intent);
                                                    break;
                                            }
                                            finish();
                                        }
                                    }));
                                } else {
                                    // A false status shows the server's message and keeps the
                                    // screen open so the text can be edited and resent.
                                    Toast.makeText(getApplicationContext(),simpleBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ReplyBean> response) {
                            // The base callback's handling runs before the loading dialog is
                            // dismissed and the generic toast appears.
                            super.onError(response);
                            promptDialog.dismiss();
                            Toast.makeText(ReplyActivity.this,"异常",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
