/*
 * Builds the GET query for one product's minute prices. The constructor keeps the four values, and
 * get adds all of them to the URL builder in a fixed order, with mode sent as its decimal string.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 * Minute prices of one product: mode 0 today, 1 the last five days, 2 the given date.
 */
public class ChartMinTimeRequest extends RequestBuilder {

    private String code;
    private String market;
    private String date;
    private int mode;

    public ChartMinTimeRequest(String code, String market, String date, int mode) {
        this.code = code;
        this.market = market;
        this.date = date;
        this.mode = mode;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/ngxcache/chart/minTime.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        // date is added whatever the mode is, including mode 0 and mode 1.
        builder.addQueryParameter("code", code)
                .addQueryParameter("market", market)
                .addQueryParameter("date", date)
                .addQueryParameter("mode", String.valueOf(mode));
    }
}
