package com.netease.evvilix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One trading day of the time-share chart: its minutes and the previous close they are measured
 * against.
 */
public class NPMMinTimeDayItem {

    private float lastClosePrice;
    private List<NPMMinTimeItem> items = new ArrayList<>();

    /**
     * Replaces the minutes with the given rows (see NPMMinTimeItem.setData).
     */
    public void setData5Day(List<List<Object>> data) {
        List<NPMMinTimeItem> list = new ArrayList<>();
        if (data != null) {
            for (List<Object> row : data) {
                NPMMinTimeItem item = new NPMMinTimeItem();
                item.setData(row);
                list.add(item);
            }
        }
        items = list;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public float getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(float lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public List<NPMMinTimeItem> getItems() {
        return items;
    }

    public void setItems(List<NPMMinTimeItem> items) {
        this.items = items;
    }
}
