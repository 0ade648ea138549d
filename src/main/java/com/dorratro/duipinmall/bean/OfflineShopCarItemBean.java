package com.dorratro.duipinmall.bean;

import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * One offline-shop cart line, holding the good's id, its chosen SKU, the quantity, the good bean
 * and the full SKU attribute list. It implements Serializable, so serializing it also needs the
 * referenced SKU, good and attribute objects to be serializable.
 */
public class OfflineShopCarItemBean implements Serializable{
    /***商品的id*/
    private String goodId;
    /**
     * 商品的sku
     */
    private NewGoodDeatail.DataBean.SkusBean sku;
    /**
     * 商品数量
     */
    private int shopCarNum=1;
    /**
     * 商品实体类
     */
    private GoodItemListBean mGoodItemListBean;
    /**
     * 所有的属性的
     */
    private List<SkuAttribute> speList;

    public List<SkuAttribute> getSpeList() {
        return speList;
    }

    public void setSpeList(List<SkuAttribute> speList) {
        this.speList = speList;
    }

    public GoodItemListBean getGoodItemListBean() {
        return mGoodItemListBean;
    }

    public void setGoodItemListBean(GoodItemListBean mGoodItemListBean) {
        this.mGoodItemListBean = mGoodItemListBean;
    }

    /**
     * The quantity starts at 1, so a freshly built line counts one item before any setShopCarNum
     * call; nothing here limits the value set.
     */
    public int getShopCarNum() {
        return shopCarNum;
    }

    public void setShopCarNum(int shopCarNum) {
        this.shopCarNum = shopCarNum;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public NewGoodDeatail.DataBean.SkusBean getSku() {
        return sku;
    }

    public void setSku(NewGoodDeatail.DataBean.SkusBean sku) {
        this.sku = sku;
    }
}
