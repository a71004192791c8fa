/*
 * Holds one point of a minute chart that an overlay marks: its pixel position and size, plus the
 * quote values copied from an NPMMinTimeItem once in the constructor. The overlay views read the
 * public fields directly, and at draw time they fill in latestPrice, which is derived from
 * pixelPriceY.
 */
package com.netease.evvilix.view.charts;

import com.netease.evvilix.model.NPMMinTimeItem;

public class ChartPoint {
    public float x;
    public float y;
    /**
     * Not set by the constructor, so it stays 0 until setPixelPriceY is called; the overlays
     * compare it with the bottom of the upper chart area to choose what they draw.
     */
    public float pixelPriceY;
    /**
     * Written by the overlays on each draw, just before their labels read it, so it reflects the
     * last drawn position and not the item's price.
     */
    public float latestPrice;
    public float offsetY;
    public float width;
    public float height;

    public String date;
    public String year;

    public String minString;
    public double price;
    public double avgPrice;
    public double changeAmount;
    public String increase;
    public double changeRate;
    public double volume;
    /**
     * Copies the item's values at construction, so later changes to the item are not seen here.
     */
    public ChartPoint(float x, float y, float width, float height, NPMMinTimeItem item) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.minString = item.getMinString();
        this.price = item.getPrice();
        this.avgPrice = item.getAvgPrice();
        this.changeAmount =item.getChange();
        this.increase=item.getIncrease();
        // the change over the last close, which is the price less the change
        this.changeRate = item.getChange() / (item.getPrice() - item.getChange());
        this.volume = item.getVolum();
        this.date = item.getDate();
        this.year = item.getYear();

    }
    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setPixelPriceY(float pixelPriceY) {
        this.pixelPriceY = pixelPriceY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(float latestPrice) {
        this.latestPrice = latestPrice;
    }
}
