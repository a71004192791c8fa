/*
 * Pairs a partner id with a ware id as a serializable value with plain accessors.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 直播间展示的合作方商品
 */
public class PartnerGood implements Serializable {

    private static final long serialVersionUID = 1L;

    private String partnerId;
    /**
     * Both ids are strings and stay null until set.
     */
    private String wareId;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
}
