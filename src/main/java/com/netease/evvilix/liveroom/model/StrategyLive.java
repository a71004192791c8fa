/*
 * Serializable value holder for one strategy row. Every field is a private slot with a plain
 * getter and setter, and nothing is computed or checked. Prices and the position ratio are kept as
 * strings, so parsing and formatting are left to whoever reads them.
 */
package com.netease.evvilix.liveroom.model;

import java.io.Serializable;

/**
 * 直播间里的一条策略：商品、操作类型（1 买入，2 卖出）、价格、止盈止损价和仓位
 */
public class StrategyLive implements Serializable {

    /**
     * Declared explicitly so the serialization version does not depend on the default the compiler
     * would compute from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String partnerId;
    private String wareId;
    private String wareDesc;
    /**
     * A plain int, so any value besides 1 and 2 is stored without complaint.
     */
    private int opType;
    private int status;
    private String price;
    private String upPrice;
    private String downPrice;
    private String positionRatio;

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

    public String getWareDesc() {
        return wareDesc;
    }

    public void setWareDesc(String wareDesc) {
        this.wareDesc = wareDesc;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // Stored as given, so null or non-numeric text is accepted.
        this.price = price;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public String getPositionRatio() {
        return positionRatio;
    }

    public void setPositionRatio(String positionRatio) {
        this.positionRatio = positionRatio;
    }
}
