/*
 * Shows a product's reviews. Each row gets the reviewer name, text, time, a star score, an avatar
 * that Glide loads from a fixed image host plus the member's avatar path, and a three-column grid
 * of review photos. Rows come from setDataList, which appends to the held list and redraws
 * everything. The holder sets the photo grid's layout manager once, and each bind gives that grid
 * a fresh CommentsImgAdapter.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.ui.home.FullyGridLayoutManager;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.ui.home.RatingBars;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodDatailsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty and only grows, so getItemCount reports zero until setDataList has been called.
     */
    private List<GoodComment.DataBean.GoodsListBean> mGoodsList;

    public GoodDatailsAdapter(Context context) {
        mContext = context;
        mGoodsList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_comment, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    /**
     * The score string goes through Integer.parseInt, so a value such as "4.5" or null throws
     * instead of showing stars. setClickable(false) keeps the rating display-only.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).mGoodCommentTvUser.setText(mGoodsList.get(position).getGeval_frommembername());
        ((MyHolder) holder).mGoodCommentTvContent.setText(mGoodsList.get(position).getGeval_content());
        ((MyHolder) holder).mTv_times.setText(mGoodsList.get(position).getGeval_addtime());
        ((MyHolder) holder).mLibrary_tinted_normal_ratingbar3.setStar(Integer.parseInt(mGoodsList.get(position).getGeval_scores()));
        ((MyHolder) holder).mLibrary_tinted_normal_ratingbar3.setClickable(false);

        Glide.with(mContext).load("http://img.storefront.example/"+mGoodsList.get(position).getMember_avatar())
                .into(((MyHolder) holder).mGoodCommentCivUserPhoto);
       /**
        * 图片集合
        */
        String  image =mGoodsList.get(position).getGeval_image();
        ArrayList<String> arrayList = new ArrayList<String>();
        // A null or empty image string leaves the list empty, so the grid gets an adapter with no
        // items. A value like "a.jpg,b.jpg" splits into two entries.
        if (!TextUtils.isEmpty(image)){
            String[] arrstr = image.split(",");
            for (int a =0;a<arrstr.length;a++){
                arrayList.add(arrstr[a]);
             }
        }
        // A new adapter on every bind keeps a recycled row from showing the previous review's
        // photos.
        CommentsImgAdapter adapter = new CommentsImgAdapter(arrayList, mContext);
        ((MyHolder) holder).recyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    /**
     * 设置数据
     *
     */
    public void setDataList(List<GoodComment.DataBean.GoodsListBean> dataList) {
        // Appends rather than replaces, so passing the same page twice lists those reviews twice.
        // ArrayList.addAll throws on a null list.
        mGoodsList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * The holder is an inner class so it can reach mContext when it builds the grid's layout
     * manager.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private CircleImageView mGoodCommentCivUserPhoto;
        private TextView mGoodCommentTvUser;
        private TextView mGoodCommentTvContent;
        private ImageView mGoodCommentIvImg;
        private MyRecyclerView recyclerview;
        private TextView mTv_times;
        private  RatingBars mLibrary_tinted_normal_ratingbar3;

        public MyHolder(View itemView) {
            super(itemView);
            mGoodCommentCivUserPhoto = (CircleImageView) itemView.findViewById(R.id.good_comment_civ_userPhoto);
            mGoodCommentTvUser = (TextView) itemView.findViewById(R.id.good_comment_tv_user);
            mGoodCommentTvContent = (TextView) itemView.findViewById(R.id.good_comment_tv_content);
             recyclerview = (MyRecyclerView) itemView.findViewById(R.id.recyclerview);
            // The three-column layout manager is set once per holder here, not on every bind.
            recyclerview.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
            mTv_times = (TextView) itemView.findViewById(R.id.tv_times);
            mLibrary_tinted_normal_ratingbar3 = (RatingBars) itemView.findViewById(R.id.library_tinted_normal_ratingbar3);

        }
    }
}
