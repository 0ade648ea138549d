/*
 * Holds one comment row for a good: the user name, the comment text, a round user photo from the
 * CircleImageView library and an image view.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodCommentVHolder extends BaseViewHolder {
    public TextView mTvUser;
    public TextView mTvContent;
    public CircleImageView mCivUserPhoto;
    public ImageView mImgIvGood;

    /**
     * All four lookups run once per inflated row, and a missing id leaves its field null, which
     * only shows up when the adapter binds data.
     */
    public GoodCommentVHolder(View itemView) {
        super(itemView);
        mTvUser = itemView.findViewById(R.id.good_comment_tv_user);
        mTvContent = itemView.findViewById(R.id.good_comment_tv_content);
        mCivUserPhoto = itemView.findViewById(R.id.good_comment_civ_userPhoto);
        mImgIvGood = itemView.findViewById(R.id.good_comment_iv_img);

    }
}
