package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * One goods line of an in-store order, sent as JSON in the "goods" parameter of sqpayapp/getpayinfo.
 */
public class OfflineSettlSendBean {

    private String id;
    private String num;
    private List<String> trait;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<String> getTrait() {
        return trait;
    }

    public void setTrait(List<String> trait) {
        this.trait = trait;
    }
}
