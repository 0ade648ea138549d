// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.config.DialogConfig;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

/**
 * The rows of a material bottom sheet: one text per {@link TieBean}. As a list (isList true) the
 * rows span the width with the text at the start; otherwise the cells are centred (a grid).
 */
public class TieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<TieBean> mDatas;
    private final boolean mIsList;
    private DialogUIItemListener mListener;

    public TieAdapter(Context context, List<TieBean> datas, boolean isList) {
        mContext = context;
        mDatas = datas;
        mIsList = isList;
    }

    /** Set by the sheet that shows this adapter. */
    public void setOnItemClickListener(DialogUIItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        TextView text = new TextView(mContext);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(DialogConfig.mdBtnColor);
        text.setGravity(mIsList ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TextView text = (TextView) holder.itemView;
        text.setText(mDatas.get(position).getTitle());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (mListener != null && at >= 0) {
                    mListener.onItemClick(text.getText(), at);
                }
            }
        });
    }
}
