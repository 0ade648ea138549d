/*
 * Shows shop reviews, each with a read-only star score, member name, time, optional text, avatar
 * and optional photo. newData replaces and addData appends to a list the adapter owns, each
 * followed by a full redraw. onBindViewHolder reads that list by position. Avatar and photo paths
 * are relative and get the same fixed image host prefixed before Glide loads them.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.ShopComments;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.ui.home.RatingBars;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论adapter2
 */

public class UserEvaluationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String mAvatar = "";
    /**
     * Callers' lists are copied in with addAll, so later changes to those lists don't reach the
     * rows until the next newData or addData.
     */
    private List<ShopComments.DataBean.PageDataBean> mPage_data = new ArrayList<>();

    public UserEvaluationAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(mContext).inflate(R.layout.item_good_shop_recyclerview,parent,false);
        MyHoude myHoude = new MyHoude(view);
        return myHoude;
    }

    /**
     * seval_comment must hold an integer string. Integer.parseInt throws NumberFormatException for
     * a null, blank or non-numeric score.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //禁止用户点击评分
        ((MyHoude) holder).mViewById.setClickable(false);
        ((MyHoude) holder).mViewById.setStar(Integer.parseInt(mPage_data.get(position).getSeval_comment()));
        ((MyHoude) holder).mTvUserMembername.setText(mPage_data.get(position).getSeval_membername());
        ((MyHoude) holder).mTvAddtime.setText(mPage_data.get(position).getAddtime());
        // Empty or null content hides the text with GONE. Both branches set visibility, so a
        // recycled row does not keep the previous review's state.
        if (!TextUtils.isEmpty(mPage_data.get(position).getSeval_content())){

            ((MyHoude) holder).mTvContent.setVisibility(View.VISIBLE);

            ((MyHoude) holder).mTvContent.setText(mPage_data.get(position).getSeval_content());
        }else {

            ((MyHoude) holder).mTvContent.setVisibility(View.GONE);
        }

        // Overwritten on every bind and used only within that bind.
        mAvatar= mPage_data.get(position).getMember_avatar();
        // The avatar target is a quarter of 200dp per side, which is 100px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());
        Log.i("520it","HttpConfig.NEW_TEXT_URL+mAvatar:"+"http://img.store.example/"+mAvatar);
        Glide.with(mContext).load("http://img.store.example/"+mAvatar).placeholder(R.drawable.ic_touxiang).override(width/4,height/4).into(((MyHoude) holder).me_civ_userPhoto);
        // The photo shows only when seval_img is non-empty. ic_default shows while loading and
        // load_erron if the load fails.
        if (!TextUtils.isEmpty(mPage_data.get(position).getSeval_img())){
            ((MyHoude) holder).img_tu.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://img.store.example/"+mPage_data.get(position).getSeval_img()).placeholder(R.drawable.ic_default).error(R.drawable.load_erron).into(((MyHoude) holder).img_tu);

        }else {

            ((MyHoude) holder).img_tu.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mPage_data != null ? mPage_data.size() : 0;

    }

    /**
     * Clears first, so a refresh replaces the rows instead of appending. A null argument makes
     * addAll throw NullPointerException.
     */
    public void newData(List<ShopComments.DataBean.PageDataBean> page_data) {
        mPage_data.clear();
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }

    /**
     * Used for later pages. It appends after the current rows, but notifyDataSetChanged still
     * rebinds all of them.
     */
    public void addData(List<ShopComments.DataBean.PageDataBean> page_data) {
        mPage_data.addAll(page_data);
        notifyDataSetChanged();
    }

    class MyHoude extends RecyclerView.ViewHolder {
        public RatingBars mViewById;
        public TextView mTvUserMembername;
        public TextView mTvAddtime;
        public TextView mTvContent;
        public ImageView img_tu;
        public CircleImageView me_civ_userPhoto;

        public MyHoude(View itemView) {
            super(itemView);
            mViewById =itemView. findViewById(R.id.library_tinted_normal_ratingbar2);
            mTvUserMembername =  itemView.findViewById(R.id.tv_user_membername);
            mTvAddtime = itemView. findViewById(R.id.tv_addtime);
            mTvContent =itemView. findViewById(R.id.tv_content);
            img_tu=itemView.findViewById(R.id.img_tu);
            me_civ_userPhoto=itemView.findViewById(R.id.me_civ_userPhoto);
        }
    }
}
