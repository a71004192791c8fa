/*
 * Stores one chart bar in three layers: raw prices and volume parsed from a server row, indicator
 * values stored through setters, and display fields derived from both. setData or setMinData fill
 * the raw fields through fill and then build the date labels. The indicator setters store the
 * calculated values next. formatItemData has to run after those setters and whenever the chart's
 * indicator choice changes, because it copies the chosen values into the priceMA and volumeArea
 * fields that the drawing getters return. The sma and smaAbs arrays are read and written through
 * 1-based slot numbers.
 */
package com.netease.evvilix.model;

import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.KLineChartView;

import java.util.List;

/**
 * One bar of the K-line chart with the indicator values IndicatorCalculator fills in. dateStamp is
 * a yyyyMMddHHmm stamp; date and dateTime are its display forms.
 */
public class NPMKLineItem {

    /**
     * Smoothed gain and absolute-change sums of the three RSI series, slots 1 to 3.
     */
    private final double[] sma = new double[3];
    /**
     * Allocated once per item and final, so its values start at 0 and persist across
     * formatItemData calls.
     */
    private final double[] smaAbs = new double[3];

    /**
     * What the chart draws for the current price and index indicators, set by formatItemData.
     */
    private double priceMA1;
    private double priceMA2;
    private double priceMA3;
    private double volumeAreaMA1;
    private double volumeAreaMA2;
    private double volumeAreaMA3;
    /**
     * Both flags are cleared at the start of formatItemData and at most one is set afterwards; the
     * volume flag is set only in the default branch.
     */
    private boolean drawVolumeStick;
    private boolean drawMacdStick;
    private double ma4;

    private String date;
    private String dateTime;
    /**
     * Kept exactly as cell 0 arrives; dayLabel and minuteLabel cut it at fixed character
     * positions, so labels come out right only for the compact digit form.
     */
    private String dateStamp;
    private String offsetDateTime;
    private double open;
    private double high;
    private double low;
    private double close;
    private double change;
    private String increase;
    /**
     * Cell 7 is parsed as a double and then cast, so a fractional volume is truncated toward zero,
     * e.g. 1234.9 becomes 1234.
     */
    private long volum;
    private double volumMoney;
    private double ma1;
    private double ma2;
    private double ma3;
    /**
     * The volume averages are longs and are widened to double when formatItemData copies them into
     * the volume-area fields.
     */
    private long volumMA1;
    private long volumMA2;
    private long volumMA3;
    private double bollMid;
    private double bollUpper;
    private double bollLower;
    private double ema1;
    private double ema2;
    private double dif;
    private double dea;
    private double macd;
    private double rsi1;
    private double rsi2;
    private double rsi3;
    private double kdjK;
    private double kdjD;
    private double kdjJ;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public String getOffsetDateTime() {
        return offsetDateTime;
    }

    public void setOffsetDateTime(String offsetDateTime) {
        this.offsetDateTime = offsetDateTime;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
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

    public long getVolum() {
        return volum;
    }

    public void setVolum(long volum) {
        this.volum = volum;
    }

    public double getVolumMoney() {
        return volumMoney;
    }

    public void setVolumMoney(double volumMoney) {
        this.volumMoney = volumMoney;
    }

    public double getMa1() {
        return ma1;
    }

    public void setMa1(double ma1) {
        this.ma1 = ma1;
    }

    public double getMa2() {
        return ma2;
    }

    public void setMa2(double ma2) {
        this.ma2 = ma2;
    }

    public double getMa3() {
        return ma3;
    }

    public void setMa3(double ma3) {
        this.ma3 = ma3;
    }

    public long getVolumMA1() {
        return volumMA1;
    }

    public void setVolumMA1(long volumMA1) {
        this.volumMA1 = volumMA1;
    }

    public long getVolumMA2() {
        return volumMA2;
    }

    public void setVolumMA2(long volumMA2) {
        this.volumMA2 = volumMA2;
    }

    public long getVolumMA3() {
        return volumMA3;
    }

    public void setVolumMA3(long volumMA3) {
        this.volumMA3 = volumMA3;
    }

    public double getBollMid() {
        return bollMid;
    }

    public void setBollMid(double bollMid) {
        this.bollMid = bollMid;
    }

    public double getBollUpper() {
        return bollUpper;
    }

    public void setBollUpper(double bollUpper) {
        this.bollUpper = bollUpper;
    }

    public double getBollLower() {
        return bollLower;
    }

    public void setBollLower(double bollLower) {
        this.bollLower = bollLower;
    }

    public double getEMA1() {
        return ema1;
    }

    public void setEMA1(double ema1) {
        this.ema1 = ema1;
    }

    public double getEMA2() {
        return ema2;
    }

    public void setEMA2(double ema2) {
        this.ema2 = ema2;
    }

    public double getDif() {
        return dif;
    }

    public void setDif(double dif) {
        this.dif = dif;
    }

    public double getDea() {
        return dea;
    }

    public void setDea(double dea) {
        this.dea = dea;
    }

    public double getMacd() {
        return macd;
    }

    public void setMacd(double macd) {
        this.macd = macd;
    }

    public double getRsi1() {
        return rsi1;
    }

    public void setRsi1(double rsi1) {
        this.rsi1 = rsi1;
    }

    public double getRsi2() {
        return rsi2;
    }

    public void setRsi2(double rsi2) {
        this.rsi2 = rsi2;
    }

    public double getRsi3() {
        return rsi3;
    }

    public void setRsi3(double rsi3) {
        this.rsi3 = rsi3;
    }

    public double getKdjK() {
        return kdjK;
    }

    public void setKdjK(double kdjK) {
        this.kdjK = kdjK;
    }

    public double getKdjD() {
        return kdjD;
    }

    public void setKdjD(double kdjD) {
        this.kdjD = kdjD;
    }

    public double getKdjJ() {
        return kdjJ;
    }

    public void setKdjJ(double kdjJ) {
        this.kdjJ = kdjJ;
    }

    /**
     * Fills the bar from one row of the server's data array:
     * [stamp, open, high, low, close, change, increase, volume, turnover]. Day, week and month
     * bars are labelled yyyy-MM-dd, minute and hour bars MM-dd HH:mm.
     */
    public NPMKLineItem setData(List<Object> data, BaseChartView.ChartType chartType) {
        // fill runs first so that dateStamp is set before the label is built from it.
        fill(data);
        // Any other chart type, null included, gets the minute label.
        boolean byDay = chartType == BaseChartView.ChartType.KLINE_DAY || chartType == BaseChartView.ChartType.KLINE_WEEK
                || chartType == BaseChartView.ChartType.KLINE_MONTH;
        // e.g. stamp 202401151030 gives 2024-01-15 on day, week or month charts and 01-15 10:30 on
        // the others.
        date = byDay ? dayLabel(dateStamp) : minuteLabel(dateStamp);
        // dateTime and offsetDateTime get the same text as date, so all three match after this
        // call.
        dateTime = date;
        offsetDateTime = date;
        // Returns this, so an item can be created and filled in one expression.
        return this;
    }

    /**
     * Fills a one-minute bar from a row laid out as in setData.
     */
    public NPMKLineItem setMinData(List<Object> data) {
        fill(data);
        date = minuteLabel(dateStamp);
        dateTime = date;
        offsetDateTime = date;
        return this;
    }

    /**
     * Missing or unparsable numeric cells become 0 and missing string cells become null, so a
     * short row fills without throwing; a null row leaves every field at 0 or null.
     */
    private void fill(List<Object> data) {
        dateStamp = ChartRows.string(data, 0);
        open = ChartRows.number(data, 1);
        high = ChartRows.number(data, 2);
        low = ChartRows.number(data, 3);
        close = ChartRows.number(data, 4);
        change = ChartRows.number(data, 5);
        increase = ChartRows.string(data, 6);
        volum = (long) ChartRows.number(data, 7);
        volumMoney = ChartRows.number(data, 8);
    }

    private static String dayLabel(String stamp) {
        // A null stamp, or one shorter than 8 characters, is returned unchanged instead of
        // reaching substring.
        return stamp != null && stamp.length() >= 8
                ? stamp.substring(0, 4) + "-" + stamp.substring(4, 6) + "-" + stamp.substring(6, 8) : stamp;
    }

    private static String minuteLabel(String stamp) {
        // Needs at least 12 characters and drops the year, taking month, day, hour and minute; a
        // null or shorter stamp passes through unchanged.
        return stamp != null && stamp.length() >= 12
                ? stamp.substring(4, 6) + "-" + stamp.substring(6, 8) + " " + stamp.substring(8, 10) + ":" + stamp.substring(10, 12)
                : stamp;
    }

    /**
     * Picks the lines the chart shows: MA or Bollinger on the price area; volume bars with their
     * MAs, MACD bars with DIF and DEA, RSI or KDJ on the index area. A line with no value is
     * Integer.MIN_VALUE, which the chart skips.
     */
    public void formatItemData(KLineChartView chart) {
        // Only PRICE_BOLL switches to the Bollinger values; every other price type shows ma1 to
        // ma3.
        if (chart.getCurrentPriceType() == ChartSettings.PriceIndicator.PRICE_BOLL) {
            priceMA1 = bollMid;
            priceMA2 = bollUpper;
            priceMA3 = bollLower;
        } else {
            priceMA1 = ma1;
            priceMA2 = ma2;
            priceMA3 = ma3;
        }
        // Both flags are cleared before the switch so that a flag from an earlier indicator choice
        // does not survive a change to another one.
        drawVolumeStick = false;
        drawMacdStick = false;
        // Any index type not named in a case falls to the default branch and shows volume bars
        // with their averages.
        switch (chart.getCurrentIndexType()) {
            case INDEX_MACD:
                drawMacdStick = true;
                volumeAreaMA1 = dif;
                volumeAreaMA2 = dea;
                // MACD has only two lines, so the third slot takes the marker that the chart
                // skips.
                volumeAreaMA3 = Integer.MIN_VALUE;
                break;
            case INDEX_RSI:
                volumeAreaMA1 = rsi1;
                volumeAreaMA2 = rsi2;
                volumeAreaMA3 = rsi3;
                break;
            case INDEX_KDJ:
                volumeAreaMA1 = kdjK;
                volumeAreaMA2 = kdjD;
                volumeAreaMA3 = kdjJ;
                break;
            default:
                drawVolumeStick = true;
                // The long volume averages are widened to double here.
                volumeAreaMA1 = volumMA1;
                volumeAreaMA2 = volumMA2;
                volumeAreaMA3 = volumMA3;
                break;
        }
    }

    public double getPriceMA1() {
        return priceMA1;
    }

    public double getPriceMA2() {
        return priceMA2;
    }

    public double getPriceMA3() {
        return priceMA3;
    }

    public double getVolumeAreaMA1() {
        return volumeAreaMA1;
    }

    public double getVolumeAreaMA2() {
        return volumeAreaMA2;
    }

    public double getVolumeAreaMA3() {
        return volumeAreaMA3;
    }

    public boolean isDrawVolumeStick() {
        return drawVolumeStick;
    }

    public boolean isDrawMacdStick() {
        return drawMacdStick;
    }

    public double getMa4() {
        return ma4;
    }

    /**
     * slot is 1, 2 or 3.
     */
    public double fetchSMA(int slot) {
        // Slots are 1-based: slot 0 or any slot above 3 throws ArrayIndexOutOfBoundsException.
        return sma[slot - 1];
    }

    /**
     * Writes the same slot that fetchSMA reads, so a value stored with assignSMA(2, v) comes back
     * from fetchSMA(2).
     */
    public void assignSMA(int slot, double value) {
        sma[slot - 1] = value;
    }

    public double fetchSMAABS(int slot) {
        return smaAbs[slot - 1];
    }

    public void assignSMAABS(int slot, double value) {
        smaAbs[slot - 1] = value;
    }

    /**
     * setSMA1 to setSMA3 are fixed-slot shortcuts equal to assignSMA(1) to assignSMA(3).
     */
    public void setSMA1(double value) {
        sma[0] = value;
    }

    public void setSMA2(double value) {
        sma[1] = value;
    }

    public void setSMA3(double value) {
        sma[2] = value;
    }

    /**
     * In the same way, setSMAABS1 to setSMAABS3 equal assignSMAABS(1) to assignSMAABS(3).
     */
    public void setSMAABS1(double value) {
        smaAbs[0] = value;
    }

    public void setSMAABS2(double value) {
        smaAbs[1] = value;
    }

    public void setSMAABS3(double value) {
        smaAbs[2] = value;
    }
}
