/*
 * Holds a product's partner and goods identity plus a flag, as a serializable holder with plain
 * getters and setters; the only logic is the constructor that builds a product from a watch-list
 * entry.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 商品列表中的一个商品；addd 表示已加入自选
 */
public class NPMProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String partnerId;
    private String partnerName;
    private String goodsId;
    private String goodsName;
    private String category;
    private boolean addd;

    /**
     * Leaves addd false and every string null until the setters run.
     */
    public NPMProduct() {
    }

    /**
     * The product of a watch-list entry, which is therefore already added.
     */
    public NPMProduct(NPMWatchItem item) {
        // Reads item directly, so a null item throws NullPointerException; category is not copied
        // and stays null.
        this.partnerId = item.getPartnerId();
        this.partnerName = item.getPartnerName();
        this.goodsId = item.getGoodsId();
        this.goodsName = item.getGoodsName();
        this.addd = true;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isAddd() {
        return addd;
    }

    /**
     * Named setIsAddd while the getter is isAddd; the two still read and write the same field.
     */
    public void setIsAddd(boolean addd) {
        this.addd = addd;
    }
}
