package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 * Today's events (landmines) marked on the minute chart of one product.
 */
public class ChartLandmineRequest extends RequestBuilder {

    private String code;

    public ChartLandmineRequest(String code) {
        this.code = code;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/ngxcache/chart/landmine.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("code", code);
    }
}
