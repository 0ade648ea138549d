package com.dorratro.duipinmall.bean;

/**
 * Row callbacks for an offline shop detail list. Each passes the shop id along with the tapped
 * goods item.
 */
public interface IOnOfflineShopDetailItem {
    /**
     * 加入购物车
     * @param shopId 商家的shopId
     */
    public void onAddShopCar(String shopId,GoodItemListBean good);

    /**
     * 分享
     * @param shopId 商家的shopId
     */
    public void onSharedGood(String shopId,GoodItemListBean good);


}
