/*
 * Identifies one watch-list product by partner and goods ids and names, as a serializable value
 * with plain accessors.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 自选列表中的一个商品
 */
public class NPMWatchItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String partnerId;
    private String partnerName;
    private String goodsId;
    private String goodsName;

    /**
     * Leaves every field null until the setters run.
     */
    public NPMWatchItem() {
    }

    /**
     * partnerName is not taken here and stays null; NPMProduct copies it from this item, so a
     * product made from such an item also has a null partner name.
     */
    public NPMWatchItem(String partnerId, String goodsId, String goodsName) {
        this.partnerId = partnerId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
