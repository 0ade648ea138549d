/*
 * Shows a comment's images in a RecyclerView. Each string in the list is a relative image path,
 * appended to a fixed host prefix and loaded into the row's ImageView by Glide. The row count is
 * the list size, and the list is read directly on each bind, so it must not be null and changes
 * need a notify call.
 */
package com.dorratro.duipinmall.adapter.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;

import java.util.ArrayList;

public class CommentsImgAdapter extends RecyclerView.Adapter {

    private ArrayList<String> data;
    private Context mContext;

    public CommentsImgAdapter(ArrayList<String> images, Context context) {
        data = images;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.comments_img_adapter, parent, false);
        MyHolder myhold = new MyHolder(inflate);
        return myhold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Logs the position and image path of every bound row under the "520it" tag.
        Log.i("520it", "第：" + position + "图片是" + data.get(position));
        Log.i("520it", "第：" + position + "图片是" + data.get(position));
        // The full image address is the fixed prefix followed by the list entry.
        Glide.with(mContext).load("http://img.shop.example/"+data.get(position)).
                into(((MyHolder) holder).mImageView);

    }

    @Override
    public int getItemCount() {
        // Calls size() with no null check, so a null list throws here.
        return data.size();
    }

     /**
      * Holds the one ImageView that each row of comments_img_adapter contains.
      */
     public class MyHolder extends RecyclerView.ViewHolder {
         public ImageView mImageView;
        public MyHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.good_comment_iv_img);
        }
    }
}
