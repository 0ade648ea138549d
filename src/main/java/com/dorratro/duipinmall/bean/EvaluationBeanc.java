/*
 * Bundles a goods name, image url and model_id into one Serializable object so they can travel as
 * a single extra. The setters fill it on the sending side and the getters read it back.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * What the goods screens hand to EvaluationActivity in the "mEb" extra.
 */
public class EvaluationBeanc implements Serializable {
    private String name;
    private String url;
    private String model_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }
}
