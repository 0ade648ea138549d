package com.dorratro.duipinmall.tabviewpager;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.LogisticsBean;

import java.util.List;

/**
 * The tracking steps of a parcel as a time line, newest first: a dot on a vertical line, then the
 * step's text and time. The newest step is highlighted.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {
    private List<LogisticsBean.ShowapiResBodyBean.DataBean> mList;

    public TimeLineAdapter(List<LogisticsBean.ShowapiResBodyBean.DataBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogisticsBean.ShowapiResBodyBean.DataBean data = mList.get(position);
        holder.bind(data.getContext(), data.getTime(), position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * One step of a time line (item_time_line), also used by RefundLineAdapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mViewTopLine;
        View mViewDot;
        View mViewBottomLine;
        TextView mTvContent;
        TextView mTvTime;

        ViewHolder(View itemView) {
            super(itemView);
            mViewTopLine = itemView.findViewById(R.id.time_line_top_line);
            mViewDot = itemView.findViewById(R.id.time_line_dot);
            mViewBottomLine = itemView.findViewById(R.id.time_line_bottom_line);
            mTvContent = (TextView) itemView.findViewById(R.id.time_line_tv_content);
            mTvTime = (TextView) itemView.findViewById(R.id.time_line_tv_time);
        }

        static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_line, parent, false));
        }

        /**
         * Shows one step. The line above the first step and below the last one is hidden, and the
         * first (newest) step has a red dot and dark text.
         */
        void bind(String content, String time, int position, int count) {
            mTvContent.setText(content);
            mTvTime.setText(time);
            mViewTopLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            mViewBottomLine.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
            boolean newest = position == 0;
            mViewDot.setBackgroundResource(newest ? R.drawable.time_line_dot_current : R.drawable.time_line_dot);
            mTvContent.setTextColor(newest ? Color.parseColor("#E83A3A") : Color.parseColor("#999999"));
            mTvTime.setTextColor(newest ? Color.parseColor("#E83A3A") : Color.parseColor("#999999"));
        }
    }
}
