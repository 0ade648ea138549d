/*
 * Lists asked questions with a preview of their first answer, a tap target that opens the full
 * answer list, and a reply button. Rows come from an internal list, which newData replaces and
 * addData extends page by page. The StoreBeanimgName passed to the constructor is forwarded
 * unchanged to the answer list screen. Reply results return to the hosting activity, so the
 * context must be a UserSizeActivity.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.UserSizeActivity;
import com.dorratro.duipinmall.activity.search.ReplyActivity;
import com.dorratro.duipinmall.activity.user.tools.QuestionReplyActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.bean.StoreBeanimgName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用:任何人已提的问题+回复内容
 */

public class UserSizeaAdapter extends RecyclerView.Adapter {
    private View                                            mView;
    private Context                                         mContext;
    private List<AskquestionslistBean.DataBean.PageDataBean> mPage_data;
    /**
     * Held only to be passed as an extra when the answer list screen is opened.
     */
    private StoreBeanimgName mSbn;
    public UserSizeaAdapter(Context context,StoreBeanimgName sbn) {
        mContext = context;
        mSbn = sbn;
        mPage_data=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.user_quiz_item_aa, parent, false);
        MyHoude myHoude = new MyHoude(mView);
        return myHoude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so both click handlers reuse the title bound to this row.
        final String title = mPage_data.get(position).getQuestion_title();
        ((MyHoude)holder).mTvAskQuestions.setText(title);
        // With at least one answer, answer 0 supplies the preview text and update time; for
        // example, 2 answers gives "全部2个回答" and answer 0's addtime.
        if(mPage_data.get(position).getAnswer().size()!=0){
            ((MyHoude)holder).mTvTwgdh.setText(mPage_data.get(position).getAnswer().get(0).getAnswer_content());
            ((MyHoude)holder).mTvSize.setText(String.valueOf("全部"+mPage_data.get(position).getAnswer().size()+"个回答"));
            ((MyHoude)holder).mTvTimes.setText("更新于："+mPage_data.get(position).getAnswer().get(0).getAddtime());
            // Visibility is set in both branches so a recycled row does not keep the other state.
            viewGon((MyHoude) holder, View.VISIBLE);
        }else {
            // With no answers, the preview views are hidden so a recycled row does not show stale
            // text.
            viewGon((MyHoude)holder,View.GONE);
        }

        ((MyHoude)holder).mLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer count is checked again at click time; only a question with answers
                // opens QuestionReplyActivity, with its title, answers and mSbn.
                if (mPage_data.get(position).getAnswer().size()>0){
                    Intent intent = new Intent(mContext, QuestionReplyActivity.class);
                    intent.putExtra("QuestionReplyActivity_?",title);
                    intent.putExtra("QuestionReplyActivity_context",(Serializable)mPage_data.get(position).getAnswer());
                    intent.putExtra("StoreBeanimgName",mSbn);
                    mContext.startActivity(intent);
                }else {
                    // Uses the application context for the toast, so it does not depend on this
                    // row's context.
                    Toast.makeText(BaseApplication.context, "没有回答，请先回复", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((MyHoude)holder).mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reply launch as the plain question list, but tagged "3000" with request
                // code 3.
                Intent intent = new Intent(mContext, ReplyActivity.class);
                intent.putExtra("ReplyActivity", (Serializable) mPage_data.get(position));
                intent.putExtra("TAG_ONE","3000");
                intent.putExtra("qcontent",title);
                ((UserSizeActivity)mContext).startActivityForResult(intent,3);
            }
        });
    }

    /**
     * Applies one visibility to the four answer-preview views together so they always show or hide
     * as a group.
     */
    private void viewGon(MyHoude holder, int vg) {
        holder.mTvTwgdh.setVisibility(vg);
        holder.mTvSize.setVisibility(vg);
        holder.mTvTimes.setVisibility(vg);
        holder.mTv_da.setVisibility(vg);
    }

    @Override
    public int getItemCount() {
        return mPage_data!=null?mPage_data.size():0;
    }
    class MyHoude extends RecyclerView.ViewHolder {
        public TextView mTvAskQuestions;
        public TextView mTvReply;
        public TextView mTvGong;
        public TextView mTvTwgdh;
        public TextView mTvSize;
        public TextView mTvTimes;
        public TextView mTv_da;
        public LinearLayout mLine;

        public MyHoude(View itemView) {
            super(itemView);
            mTvAskQuestions = (TextView) itemView.findViewById(R.id.tv_ask_questions);
            mTvGong = (TextView) itemView.findViewById(R.id.tv_gong);
            mTvTwgdh = (TextView) itemView.findViewById(R.id.tv_twgdh);
            mTvSize = (TextView) itemView.findViewById(R.id.tv_size);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            mTv_da = (TextView) itemView.findViewById(R.id.tv_da);
            mLine = (LinearLayout) itemView.findViewById(R.id.line);
        }
    }
    /**
     * Empties the list without notifying, so the view keeps old rows until the caller refreshes it
     * or calls newData.
     */
    public void clearDataList(){
        mPage_data.clear();
    }
    /**
     * Replaces every row with the given page and redraws the whole list.
     */
    public void newData(List<AskquestionslistBean.DataBean.PageDataBean> page_data) {
        mPage_data.clear();
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }
    /**
     * Appends a further page after the existing rows and redraws everything; duplicates are not
     * filtered.
     */
    public void addData(List<AskquestionslistBean.DataBean.PageDataBean> page_data) {
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }
}
