package com.dorratro.duipinmall.adapter.chat;

import android.content.Context;

import com.jph.takephoto.model.TImage;

import java.util.List;

/**
 * The picked-images grid of the review and refund forms: the last cell adds a picture until limit
 * images are picked, and each image has a delete button. It is the same adapter as
 * AddImageAdapter2, whose OnMyItemClickListener it shares.
 */
public class AddImageAdapter extends AddImageAdapter2 {

    public AddImageAdapter(Context context, int limit, List<TImage> demands) {
        super(context, limit, demands);
    }
}
