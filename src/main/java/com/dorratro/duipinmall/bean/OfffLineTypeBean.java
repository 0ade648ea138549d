/*
 * Holds one store category tab: its id, name and desc, the same three fields a category has in the
 * store goods reply, plus a selected flag.
 */
package com.dorratro.duipinmall.bean;

/**
 * One category tab of a store's goods list (OfflineShopDetailFragment, TypeShopAdapter).
 */
public class OfffLineTypeBean {

    private String store_category_id;
    private String store_category_name;
    private String desc;
    /**
     * selected starts false and only setSelected changes it, so the caller is in charge of
     * clearing the previous tab when another is chosen.
     */
    private boolean selected;

    public String getStore_category_id() {
        return store_category_id;
    }

    public void setStore_category_id(String store_category_id) {
        this.store_category_id = store_category_id;
    }

    public String getStore_category_name() {
        return store_category_name;
    }

    public void setStore_category_name(String store_category_name) {
        this.store_category_name = store_category_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
