package com.netease.evvilix.model;

import java.util.List;

/**
 * One minute of the time-share chart. time and dateStamp are yyyyMMddHHmm stamps; date, year and
 * minString are read from time.
 */
public class NPMMinTimeItem {

    private String time;
    private String dateStamp;
    private double price;
    private double avgPrice;
    private double change;
    private String increase;
    private double volum;
    private double volumMoney;

    /**
     * Fills the item from one row of the server's data array:
     * [stamp, price, avgPrice, change, increase, volume, turnover].
     */
    public void setData(List<Object> data) {
        time = ChartRows.string(data, 0);
        dateStamp = time;
        price = ChartRows.number(data, 1);
        avgPrice = ChartRows.number(data, 2);
        change = ChartRows.number(data, 3);
        increase = ChartRows.string(data, 4);
        volum = ChartRows.number(data, 5);
        volumMoney = ChartRows.number(data, 6);
    }

    /**
     * "MM-dd" of the stamp, e.g. 202401151030 gives "01-15"; "" while the stamp is too short.
     */
    public String getDate() {
        return time != null && time.length() >= 8 ? time.substring(4, 6) + "-" + time.substring(6, 8) : "";
    }

    /**
     * "yyyy" of the stamp.
     */
    public String getYear() {
        return time != null && time.length() >= 4 ? time.substring(0, 4) : "";
    }

    /**
     * "HH:mm" of the stamp, e.g. 202401151030 gives "10:30".
     */
    public String getMinString() {
        return time != null && time.length() >= 12 ? time.substring(8, 10) + ":" + time.substring(10, 12) : "";
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public double getVolum() {
        return volum;
    }

    public void setVolum(double volum) {
        this.volum = volum;
    }

    public double getVolumMoney() {
        return volumMoney;
    }

    public void setVolumMoney(double volumMoney) {
        this.volumMoney = volumMoney;
    }
}
