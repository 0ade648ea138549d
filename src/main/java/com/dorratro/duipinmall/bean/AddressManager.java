/*
 * Carries the picked address as settable fields, copied field by field from an address record.
 * Every field except city has both a getter and a setter.
 */
package com.dorratro.duipinmall.bean;

/**
 * EventBus event: the address picked in AddressManagerActivity, received by the settlement
 * screens.
 */
public class AddressManager {
    private String address_id;
    private String consignee;
    private String mobile;
    /**
     * city can be set but has no getter, so a receiver of this event cannot read it back.
     */
    private String city;
    private String pca_info;
    private String address;
    /**
     * Same int form as Address.DataBean.getIs_default(); in that class's sample, 1 marks the
     * default address.
     */
    private int is_default;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPca_info() {
        return pca_info;
    }

    public void setPca_info(String pca_info) {
        this.pca_info = pca_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
