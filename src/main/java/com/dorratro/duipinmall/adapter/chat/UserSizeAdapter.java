/*
 * Lists questions that have been asked, each with its answer count and a reply button. The adapter
 * owns its list, which newData refills. Tapping reply starts ReplyActivity with the question for a
 * result, so the adapter's context must be a ShopHomeActivity.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.activity.search.ReplyActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用:任何人已提的问题
 */

public class UserSizeAdapter extends RecyclerView.Adapter {
    private View mView;
    private Context mContext;
    /**
     * Owned by the adapter and filled only by newData, so it is never null.
     */
    private List<AskquestionslistBean.DataBean.PageDataBean> mPage_data;

    public UserSizeAdapter(Context montext) {
        mContext = montext;
        mPage_data=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.user_quiz_item_a, parent, false);
        MyHoude myHoude = new MyHoude(mView);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Kept final so the reply click handler can send the same title it displayed.
        final String question_title = mPage_data.get(position).getQuestion_title();
        ((MyHoude)holder).mTvAskQuestions.setText(question_title);
        ((MyHoude)holder).mTvSize.setText(String.valueOf(mPage_data.get(position).getAnswer().size()+"个回答"));
        ((MyHoude)holder).mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole question object travels as a Serializable extra, tagged "1000",
                // together with its title.
                Intent intent = new Intent(mContext, ReplyActivity.class);
                intent.putExtra("ReplyActivity", (Serializable) mPage_data.get(position));
                intent.putExtra("TAG_ONE","1000");
                intent.putExtra("qcontent",question_title);
                ((ShopHomeActivity)mContext).startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPage_data!=null? mPage_data.size():0;
    }
    class MyHoude extends RecyclerView.ViewHolder {
        public TextView mTvAskQuestions;
        public TextView mTvReply;
        public TextView mTvGong;
        public TextView mTvSize;
        public MyHoude(View itemView) {
            super(itemView);
            mTvAskQuestions = (TextView) itemView.findViewById(R.id.tv_ask_questions);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            mTvGong = (TextView) itemView.findViewById(R.id.tv_gong);
            mTvSize = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }
    /**
     * Replaces all rows with a copy of the given page and redraws; a null argument throws after
     * the list is cleared.
     */
    public void newData(List<AskquestionslistBean.DataBean.PageDataBean> page_data) {
        mPage_data.clear();
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }
}
