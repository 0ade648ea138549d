package com.dorratro.duipinmall.activity.good.sku;

import com.dorratro.duipinmall.bean.NewGoodDeatail;

/**
 * What SkuSelectScrollView reports as the buyer picks attribute values.
 */
public interface OnSkuListener {

    /** A chosen value was tapped again and is no longer chosen. */
    void onUnselected(SkuAttribute unselectedAttribute);

    /** A value was chosen, and some attribute still has none. */
    void onSelect(SkuAttribute selectAttribute);

    /** Every attribute has a value now; this is the SKU they name. */
    void onSkuSelected(NewGoodDeatail.DataBean.SkusBean sku);
}
