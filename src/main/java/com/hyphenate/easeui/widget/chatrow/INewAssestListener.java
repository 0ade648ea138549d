/*
 * Callbacks a chat row calls to report taps on review pictures, a shop, a goods item or shop
 * details, passing the identifiers needed to handle them.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface INewAssestListener {
    /**
     * adapterPosition is the index of the tapped thumbnail within imageUrls, which holds every
     * image of the review.
     */
    void clickItemShopAssessPic(Context context, List<String> imageUrls, int adapterPosition, View view);

    void clickLineShop(String storeId);

    void clickGoodDetail(String goodId);

    void clickShopDetail(String cmId, String ownerName);
}
