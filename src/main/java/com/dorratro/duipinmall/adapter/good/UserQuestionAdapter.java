/*
 * Lists user questions as "tag:title" rows, each with a reply button and a nested single-column
 * list of answers. newData sets the page data and mTagThis. On a reply tap, mTagThis decides
 * whether ReplyActivity starts for result from ShopHomeActivity (code 1) or UserQuestionActivity
 * (code 2). Each bind runs initViews, which stores the row's nested RecyclerView in the shared
 * recycler_view_comments field. initData then fills that view with a new
 * UserQuestionCommentsAdapter, so it must follow initViews for the same row.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.activity.good.UserQuestionActivity;
import com.dorratro.duipinmall.activity.search.ReplyActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.ui.home.FullyGridLayoutManager;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户提问的adapter
 */

public class UserQuestionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AskquestionslistBean.DataBean.PageDataBean> mPage_data = new ArrayList<>();
    private UserQuestionCommentsAdapter mUqca;
    private MyRecyclerView recycler_view_comments;//商家评论
    /**
     * When true, initData shows at most the first two answers; it starts false.
     */
    private boolean mtag = false;
    private int mTagThis;
    /**
     * Holds the most recently inflated row view and is overwritten by each onCreateViewHolder
     * call.
     */
    private View mView;

    public UserQuestionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.user_quiz_item, parent, false);
        MyHoude myHoude = new MyHoude(mView);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String tag_name = mPage_data.get(position).getTag_name();
        String question_title = mPage_data.get(position).getQuestion_title();
        ((MyHoude) holder).tv_ask_questions.setText(
                tag_name
                        +":"+
                        question_title);
        ((MyHoude) holder).mTv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReplyActivity.class);
                // The whole question bean goes as the ANSWER_TAG extra, so it must be
                // Serializable. mContext is cast to the activity that matches mTagThis and throws
                // ClassCastException if it is another type. Any other mTagThis value leaves the
                // tap without effect.
                intent.putExtra("ANSWER_TAG", (Serializable) mPage_data.get(position));
                if (mTagThis == 1) {
                    intent.putExtra("TAG_ONE", "1");
                    ((ShopHomeActivity)mContext).startActivityForResult(intent,1);
                } else if (mTagThis == 2) {
                    intent.putExtra("TAG_ONE", "2");
                    ((UserQuestionActivity)mContext).startActivityForResult(intent,2);
                }
            }
        });
        initViews(holder, position);
    }

    private void initViews(RecyclerView.ViewHolder holder, int position) {

        recycler_view_comments = holder.itemView.findViewById(R.id.recycler_view_comments);
        //单列网格布局
        recycler_view_comments.setLayoutManager(new FullyGridLayoutManager(mContext, 1));


        List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> answer = mPage_data.get(position).getAnswer();
        // getAnswer must not return null. With no answers, tv_gong is shown and the nested adapter
        // is removed, so a recycled row drops the previous question's answers.
        if (answer.size() == 0) {
            ((MyHoude) holder).mTv_gong.setVisibility(View.VISIBLE);
            recycler_view_comments.setAdapter(null);
        } else {
            ((MyHoude) holder).mTv_gong.setVisibility(View.GONE);
            initData(answer);
        }
    }

    private void initData(List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> answer) {
        if (mtag) {
            // With mtag true, five answers are cut down to a new two-item list, while a single
            // answer is passed through as it is.
            if (answer.size() >= 2) {
                ArrayList<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> arr = new ArrayList<>();
                arr.add(answer.get(0));
                arr.add(answer.get(1));
                mUqca = new UserQuestionCommentsAdapter(arr);
                recycler_view_comments.setAdapter(mUqca);
            } else {
                mUqca = new UserQuestionCommentsAdapter(answer);
                recycler_view_comments.setAdapter(mUqca);
            }
        } else {
            mUqca = new UserQuestionCommentsAdapter(answer);
            recycler_view_comments.setAdapter(mUqca);
        }
    }

    @Override
    public int getItemCount() {
        return mPage_data != null ? mPage_data.size() : 0;

    }

    /**
     * tagThis is kept for later taps, so it must be 1 or 2 for the reply button to act. The list
     * is cleared first, replacing the earlier rows.
     */
    public void newData(List<AskquestionslistBean.DataBean.PageDataBean> page_data, int tagThis) {
        mTagThis = tagThis;
        mPage_data.clear();
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }


    class MyHoude extends RecyclerView.ViewHolder {
        public TextView tv_ask_questions;
        public TextView mTv_reply;
        public TextView mTv_gong;

        public MyHoude(View itemView) {
            super(itemView);
            tv_ask_questions = itemView.findViewById(R.id.tv_ask_questions);
            mTv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            mTv_gong = (TextView) itemView.findViewById(R.id.tv_gong);
        }
    }
}
