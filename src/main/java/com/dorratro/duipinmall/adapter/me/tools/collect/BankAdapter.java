/*
 * Shows bank cards with logos and single-choice checkboxes inside EncouragActicity. Each bean's
 * tag flag holds the selection: a checkbox change reports that row's name and bank id to the
 * activity, clears every flag, sets the chosen one and posts a full refresh so the other rows show
 * unchecked. Tapping the row flips its box, which runs the same path. Data starts as an empty list
 * and is replaced by setNewData.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.EncouragActicity;
import com.dorratro.duipinmall.bean.BankCard;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BankCard.DataBean> mData;
    /**
     * Optional; when null, rows get no long-click handler.
     */
    private BankAdapter.OnItemLongClickListener mOnItemLongClickListener;


    /**
     * Has to be set before rows are bound, since onBindViewHolder checks it only then.
     */
    public void setOnItemLongClickListener(BankAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public BankAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_ka_item, parent, false);
        Houdes houdes = new Houdes(view);
        return houdes;
    }

    /**
     * The check listener is cleared before the box is set from the bean's flag, so restoring a
     * recycled row's state does not fire the listener left from its previous row; the new listener
     * is attached after that.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((Houdes) holder).mTvBankName.setText(mData.get(position).getBank_name());
        Glide.with(mContext).load(mData.get(position).getBank_logo()).into(((Houdes) holder).mIvBank);
        ((Houdes) holder).mCbxSelect.setOnCheckedChangeListener(null);
        ((Houdes) holder).mCbxSelect.setChecked(mData.get(position).getTag());
        ((Houdes) holder).mRelativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the box triggers onCheckedChanged, so a row tap and a box tap behave
                // the same.
                if (((Houdes) holder).mCbxSelect.isChecked()) {
                    ((Houdes) holder).mCbxSelect.setChecked(false);
                } else {
                    ((Houdes) holder).mCbxSelect.setChecked(true);
                }
            }
        });

        ((Houdes) holder).mCbxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state b is not read: unchecking a row also reports it and marks it
                // selected, so after the refresh it shows checked again.
                String bankName = ((Houdes) holder).mTvBankName.getText().toString().trim();
                ((EncouragActicity) mContext).setDataPopDisms(bankName, mData.get(position).getBank_id());
                // Every flag is cleared before the chosen one is set, so at most one bean holds
                // true.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setTag(false);
                }
                mData.get(position).setTag(true);
                // Posting on a Handler defers the refresh to a later main-loop turn, outside the
                // current click or bind pass, where RecyclerView would refuse a data change during
                // layout.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                };
                handler.post(r);
            }
        });

        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the holder's position at click time rather than the bound one, so it
                    // stays right after rows move.
                    int position = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * clear empties the old list object, then the adapter keeps the caller's list itself; if
     * newData is the same object as mData, it is emptied as well.
     */
    public void setNewData(List<BankCard.DataBean> newData) {
        mData.clear();
        mData = newData;
        notifyDataSetChanged();
    }


    class Houdes extends RecyclerView.ViewHolder {
        public ImageView mIvBank;
        public TextView mTvBankName;
        public CheckBox mCbxSelect;
        public RelativeLayout mRelativ;

        public Houdes(View itemView) {
            super(itemView);
            mIvBank = (ImageView) itemView.findViewById(R.id.iv_bank);
            mTvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            mCbxSelect = (CheckBox) itemView.findViewById(R.id.cbx_select);
            mRelativ = (RelativeLayout) itemView.findViewById(R.id.relativ);
        }
    }
    /**
     * Receives the long-pressed item view and its layout position.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
