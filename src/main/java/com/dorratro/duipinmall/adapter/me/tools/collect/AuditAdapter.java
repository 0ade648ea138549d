/*
 * Lists withdrawal records, each row showing amount, bank name, a time formatted from a seconds
 * timestamp, and a status text. The status comes from the tag given at construction rather than
 * from each record, so every row in one adapter shows the same status. Tag -1 shows rejected, 0
 * under review and 1 paid; any other tag leaves the status view's text untouched.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuditAdapter extends RecyclerView.Adapter {
    private List<RecordBean.DataBean.ListBean> mAuditOne;
    private Context mContext;
    private int mTag;

    /**
     * The list is kept by reference and the tag fixes the status text for all rows.
     */
    public AuditAdapter(List<RecordBean.DataBean.ListBean> auditOne, Context context, int tag) {
        mContext = context;
        mAuditOne = auditOne;
        mTag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_item, parent, false);
        Holders holder = new Holders(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holders) holder).mTvRmbNumb.setText(String.valueOf(mAuditOne.get(position).getWithdraw_amount()));
        ((Holders) holder).mTvBankName.setText(mAuditOne.get(position).getWithdraw_bank_name());
        // Throws if the stored time is not a whole number of seconds, since timedate parses it as
        // an int.
        String timedate = timedate(mAuditOne.get(position).getWithdraw_add_time());
        switch (mTag) {
            case -1:
                ((Holders) holder).mTv_state.setText("驳回");
                break;
            case 0:
                ((Holders) holder).mTv_state.setText("审核中");
                break;
            case 1:
                ((Holders) holder).mTv_state.setText("支付成功");
                break;
            default:
                break;
        }
        ((Holders) holder).mTvTime.setText(timedate);

    }

    /**
     * Turns a seconds timestamp in text into "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone. For "1500000000", multiplying by the long 1000L gives 1500000000000 ms with no
     * overflow, where an int product would wrap. Integer.parseInt throws NumberFormatException on
     * null, non-numeric text or values outside the int range.
     */
    public String timedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    @Override
    public int getItemCount() {
        return mAuditOne.size();
    }

    class Holders extends RecyclerView.ViewHolder {


        private TextView mTvRmbNumb;
        private TextView mTvBankName;
        private TextView mTvTime;
        private TextView mTv_state;

        public Holders(View itemView) {
            super(itemView);
            mTvRmbNumb = (TextView) itemView.findViewById(R.id.tv_rmb_numb);
            mTvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
