/*
 * Lists bank cards in a RecyclerView and hands the picked card back to the screen that opened the
 * list. Each row shows a logo, bank name and card number. Tapping a row's check area puts the
 * card's bank_id and bank_no into an Intent, sets it as result code 1 on the hosting
 * ServiceBankList and finishes that activity. The context passed in must therefore be that
 * ServiceBankList activity, because the click handler casts it.
 */
package com.dorratro.duipinmall.adapter.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.property.encourage.ServiceBankList;
import com.dorratro.duipinmall.bean.ServiceBeanListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServiceBeanListAdapter extends RecyclerView.Adapter {
    private List<ServiceBeanListBean.DataBean> mData;
    private Context mContext;

    public ServiceBeanListAdapter(Context context, List<ServiceBeanListBean.DataBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflates with the parent's context rather than mContext, attaching later to the parent
        // via the RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_bank_card, parent, false);
        // Houdler finds all its views once in its own constructor.
        Houdler houdler = new Houdler(view);
        return houdler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When the logo URL is null or empty, the row's logo is cleared instead.
        if (!TextUtils.isEmpty(mData.get(position).getBank_logo())) {
            Glide.with(mContext).load(mData.get(position)
                    .getBank_logo())
                    .into(((Houdler) holder).mBankCardCivLogo);
        } else {
            // Going through Glide instead of setting the view directly also cancels any load still
            // pending on this view from an earlier binding.
            Glide.with(mContext).load((String) null)
                    .into(((Houdler) holder).mBankCardCivLogo);
        }
        ((Houdler) holder).mBankCardTvBankName.setText(mData.get(position).getBank_name());
        ((Houdler) holder).mBankCardTvNumber.setText(mData.get(position).getBank_no());

        ((Houdler) holder).mRelat_chck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent has no target; it only carries the chosen card back through
                // setResult.
                Intent intent = new Intent();
                intent.putExtra("bank_id", mData.get(position).getBank_id());
                intent.putExtra("bank_no", mData.get(position).getBank_no());
                ((ServiceBankList) mContext).setResult(1, intent);
                ((ServiceBankList) mContext).finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mData != null ? mData.size() : 0;
    }

    class Houdler extends RecyclerView.ViewHolder {

        private CircleImageView mBankCardCivLogo;
        private TextView mBankCardTvBankName;
        private TextView mBankCardTvType;
        private TextView mBankCardTvNumber;
        private RelativeLayout mRelat_chck;

        public Houdler(View itemView) {

            super(itemView);

            mBankCardCivLogo = itemView.findViewById(R.id.bankCard_civ_logo);
            mBankCardTvBankName = itemView.findViewById(R.id.bankCard_tv_bankName);
            mBankCardTvType = itemView.findViewById(R.id.bankCard_tv_type);
            mBankCardTvNumber = itemView.findViewById(R.id.bankCard_tv_number);
            mRelat_chck = itemView.findViewById(R.id.relat_chck);
        }
    }
}
