package com.dorratro.duipinmall.activity.good;

/**
 * Answer of store/favorites when a store is added to the user's favorites (ShopHomeActivity).
 */
public class CollectionShop {

    /**
     * status : true
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
