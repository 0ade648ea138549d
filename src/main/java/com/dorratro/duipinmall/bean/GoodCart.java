package com.dorratro.duipinmall.bean;

/**
 * Answer of adding goods to the cart.
 */
public class GoodCart {
    /**
     * status : true
     * msg : success
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
