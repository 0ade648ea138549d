package com.dorratro.duipinmall.bean;

/**
 * Answer of removing goods.
 */
public class DeleteGoodsBean {
    /**
     * status : true
     * msg : success
     */

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
