/*
 * An adapter for a RecyclerView that inflates one fragment_product_comment_item row for each entry
 * in the list it is given. The strings are never read, so only the size of the list decides how
 * many rows appear. Binding a row gives its line_chack layout a click listener that starts
 * CouponsDetailsActivity.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.CouponsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论adapter
 */

public class FragmentProductComment extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mList;

    /**
     * The list is kept by reference, so changes made to it later are seen on the next layout pass.
     * It must not be null, because getItemCount reads its size.
     */
    public FragmentProductComment(Context context, ArrayList<String> s) {
        this.mContext = context;
        this.mList = s;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_product_comment_item, parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line_chack;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // line_chack is looked up once per holder and reused for every position that this
            // holder later shows.
            line_chack = (LinearLayout) itemView.findViewById(R.id.line_chack);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).line_chack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same details screen
                // whatever its position.
                Intent intent = new Intent(mContext, CouponsDetailsActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
