/*
 * Shows the answers under one user question as RecyclerView rows. onCreateViewHolder inflates one
 * row layout and caches its child views in Holder. onBindViewHolder copies the answerer's name,
 * time and answer text from the list entry at the bound position into those cached views.
 * getItemCount returns the list size, so the list given to the constructor must not be null.
 */
package com.dorratro.duipinmall.adapter.good;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.ui.home.RatingBars;

import java.util.List;

/**
 * 用户提问评论
 */
public class UserQuestionCommentsAdapter extends RecyclerView.Adapter {

    public UserQuestionCommentsAdapter(List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> arrayList) {
        // Holds the caller's list itself rather than a copy, so later edits to that list show up
        // once the RecyclerView rebinds.
        mArrayList = arrayList;
    }

    private List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> mArrayList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params suited to it, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_quiz_item2, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).mTvName.setText(mArrayList.get(position).getAnswer_membername());
        ((Holder) holder).mTvTimes.setText(mArrayList.get(position).getAddtime());
        ((Holder) holder).mTvMsg.setText(mArrayList.get(position).getAnswer_content());
        ((Holder) holder).mLibraryTintedNormalRatingbar2.setClickable(false);

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView mIvItemHead;
        private TextView mTvName;
        private TextView mTvXin;
        /**
         * The rating bar is set non-clickable on every bind, so it only displays a value.
         */
        private RatingBars mLibraryTintedNormalRatingbar2,mTextView;
        private TextView mTvTimes;
        private TextView mTvMsg;

        public Holder(View itemView) {
            super(itemView);
            mIvItemHead = (ImageView) itemView.findViewById(R.id.iv_item_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvXin = (TextView) itemView.findViewById(R.id.tv_xin);
            mLibraryTintedNormalRatingbar2 = (RatingBars) itemView.findViewById(R.id.library_tinted_normal_ratingbar2);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);


        }
    }
}
