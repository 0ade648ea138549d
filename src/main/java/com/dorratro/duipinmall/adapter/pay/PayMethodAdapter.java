/*
 * Lists the payment methods in a RecyclerView and keeps exactly one of them selected. The
 * constructor seeds mSelectedPos from the items' selected flags. Tapping a row's select icon first
 * tells the click listener, then clears the old selection's flag and icon, marks the tapped item,
 * and stores its bean for getPayMethod. The RecyclerView reference lets the adapter reach the old
 * row's holder directly while that row is laid out.
 */
package com.dorratro.duipinmall.adapter.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.PayMethod;
import com.dorratro.duipinmall.vholder.PayVHolder;

import java.util.List;

public class PayMethodAdapter extends RecyclerView.Adapter<PayVHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<PayMethod.DataBean> payMethodList;
    private PayMethod.DataBean dataBean;
    private RecyclerView mRv;

    /**
     * Stays 0 when no item is flagged; if several are flagged, the last one wins, so flags at
     * indexes 1 and 3 give 3.
     */
    private int mSelectedPos = 0;

    public PayMethodAdapter(List<PayMethod.DataBean> payMethodList, Context mContext, RecyclerView rv) {
        this.payMethodList = payMethodList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mRv = rv;

        for (int i = 0; i < payMethodList.size(); i++) {
            if (payMethodList.get(i).isSelected()) {
                mSelectedPos = i;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public PayVHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //创建holder
        return new PayVHolder(mInflater.inflate(R.layout.item_order_pay_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(final PayVHolder holder, final int position) {
        //给holder,设置数据
        final String imageLoad = payMethodList.get(position).getPay_icon();
        Glide.with(mContext).load(imageLoad).into(holder.mPayIvLogo);
        holder.mPayTvName.setText(payMethodList.get(position).getPay_name());
        holder.mPayTvIntro.setText("推荐" + payMethodList.get(position).getPay_name() + "用户使用");
        // The icon's state is taken from the bean's flag, so a recycled row shows the right
        // selection after rebinding.
        holder.ivSelect.setSelected(payMethodList.get(position).isSelected());
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int LayoutPosition = holder.getLayoutPosition();
                // setOnItemClickListener must be called before any tap reaches this point, because
                // the listener is called without a check.
                mOnItemClickListener.OnItemClick(LayoutPosition, holder.ivSelect);

                // If the old row is on screen, its icon is cleared directly; otherwise
                // notifyItemChanged rebinds it later from the flag, which is cleared on the next
                // line.
                PayVHolder viewHolderForLayoutPosition = (PayVHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if (viewHolderForLayoutPosition != null) {
                    viewHolderForLayoutPosition.ivSelect.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPos);
                }
                payMethodList.get(mSelectedPos).setSelected(false);
                // The bind-time position becomes the new selection, while the listener above was
                // given the layout position.
                mSelectedPos = position;
                payMethodList.get(mSelectedPos).setSelected(true);
                holder.ivSelect.setSelected(true);

                // dataBean stays null until the first tap, so getPayMethod returns null even when
                // an item was flagged as selected from the start.
                dataBean = payMethodList.get(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return payMethodList.size();
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position, View view);
    }

    public PayMethod.DataBean getPayMethod() {
        return dataBean;
    }
}
