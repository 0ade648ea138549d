/*
 * Shows one question and its answers: the store image and name, the question text and a list of
 * answers, all taken from the launching intent. initViews reads the StoreBeanimgName, question
 * string and answer list extras and sets up the RecyclerView with a QuestionReplyAdapter. initData
 * then loads the store image with Glide and fills the text and the adapter. The back button is the
 * only interaction.
 */
package com.dorratro.duipinmall.activity.user.tools;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.chat.QuestionReplyAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.bean.StoreBeanimgName;

import java.io.Serializable;
import java.util.List;

/**
 * 问题回复
 */

public class QuestionReplyActivity extends BaseActivity {
    private RelativeLayout rela_back;
    private ImageView mImageUrl;
    private TextView mTvName;
    private TextView mTvAskQuestions;
    private TextView tv_ask_questions_two;
    private RecyclerView recyView;
    private StoreBeanimgName mSbn;
    private String mExtra;
    private List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> answer;
    private QuestionReplyAdapter mQra;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.avtivity_qusetionrepley;
    }

    @Override
    public void initViews() {

        // mSbn is assigned only when the intent carries this extra, and initData uses it for the
        // store image and name.
        Serializable serializable = getIntent().getSerializableExtra("StoreBeanimgName");
        if (serializable != null) {
            mSbn = (StoreBeanimgName) serializable;
        }

        mExtra = getIntent().getStringExtra("QuestionReplyActivity_?");
        // The answer list arrives as a Serializable extra and is cast to the list type without a
        // check. It is null when the extra is absent.
        answer = (List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean>) getIntent().getSerializableExtra("QuestionReplyActivity_context");

        TextView toolbar_tv_title = findView(R.id.toolbar_tv_title);
        // The toolbar title is drawn in white on this screen.
        toolbar_tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        toolbar_tv_title.setText("回答详情");
        //发出询问
        mTvAskQuestions = findViewById(R.id.tv_ask_questions);
        recyView = findViewById(R.id.xrecy_view);
        rela_back = findViewById(R.id.toolbar_iv_back);
        mImageUrl = findViewById(R.id.image_url);
        mTvName = findViewById(R.id.tv_name);
        tv_ask_questions_two = findViewById(R.id.tv_ask_questions_two);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyView.setLayoutManager(layoutManager);

        mQra = new QuestionReplyAdapter(QuestionReplyActivity.this);
        recyView.setAdapter(mQra);

    }

    @Override
    public void initListener() {
        rela_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        Glide.with(QuestionReplyActivity.this).load(mSbn.getStore_img()).into(mImageUrl);
        mTvName.setText(mSbn.getStore_name());

        // The question text is set only when the extra is non-empty. Otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(mExtra)) {
            mTvAskQuestions.setText(mExtra);
        }

        // Answers are handed to the adapter only when present. Without a list the RecyclerView
        // stays empty.
        if (answer != null) {
            mQra.setData(answer);
        }

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back: {

                // Runs the normal back handling and then finishes the activity explicitly.
                onBackPressed();
                finish();
                break;
            }
        }
    }
}
