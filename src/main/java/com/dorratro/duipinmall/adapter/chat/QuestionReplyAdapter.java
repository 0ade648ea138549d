/*
 * Lists the answers to one question, showing each answerer's name, answer time, content and
 * avatar. The adapter owns its own list, which starts empty, and setData replaces the contents
 * with a copy of the given items and refreshes the view. Binding reads each answer by position.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.AskquestionslistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用:问题所有的回答
 */

public class QuestionReplyAdapter extends RecyclerView.Adapter {
    private View mView;
    private Context mContext;
    /**
     * Owned by the adapter and never replaced, so setData copies items into it rather than keeping
     * the caller's list.
     */
    private List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> mAnswer;
    public QuestionReplyAdapter(Context context) {
        mContext = context;
        // Starts empty, so the adapter shows zero rows until setData is called.
        mAnswer=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_question_repley_adapter, parent, false);
        MyHoude myHoude = new MyHoude(mView);
        return myHoude;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHoude)holder).mTvName.setText(mAnswer.get(position).getAnswer_membername());
        ((MyHoude)holder).mTvTimess.setText(mAnswer.get(position).getAddtime());
        ((MyHoude)holder).mTvContext.setText(mAnswer.get(position).getAnswer_content());
        // A non-empty avatar is treated as a path relative to the image host, with a placeholder
        // shown while it loads.
        String member_avatar = mAnswer.get(position).getMember_avatar();
        if (!TextUtils.isEmpty(member_avatar)) {
            Glide.with(mContext).load("http://img.shop.example/"+member_avatar).placeholder(R.drawable.ic_touxiang).into(((MyHoude) holder).mImageHead);
        } else {
            // Cancels any pending load on this recycled view before setting the placeholder, so an
            // older request cannot overwrite it.
            Glide.clear(((MyHoude) holder).mImageHead);
            ((MyHoude) holder).mImageHead.setImageResource(R.drawable.ic_touxiang);
        }
    }
    @Override
    public int getItemCount() {
        return mAnswer!=null?mAnswer.size():0;
    }
    class MyHoude extends RecyclerView.ViewHolder {
        public ImageView mImageHead;
        public RelativeLayout mRecyclerBtnOk;
        public TextView mTvName;
        public TextView mTvTimess;
        public TextView mTvContext;
        public MyHoude(View itemView) {
            super(itemView);
            mImageHead = (ImageView) itemView.findViewById(R.id.image_head);
            mRecyclerBtnOk = (RelativeLayout) itemView.findViewById(R.id.recycler_btn_ok);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTimess = (TextView) itemView.findViewById(R.id.tv_timess);
            mTvContext = (TextView) itemView.findViewById(R.id.tv_context);
        }
    }
    /**
     * Clears and refills the internal list, then redraws every row; passing null makes addAll
     * throw a NullPointerException after the list has already been cleared.
     */
    public void setData(List<AskquestionslistBean.DataBean.PageDataBean.AnswerBean> data) {
        mAnswer.clear();
        mAnswer.addAll(data);
        notifyDataSetChanged();
    }
}
