/*
 * Builds the GET query for one product's K-line data. The constructor keeps every argument,
 * getPath gives the fixed endpoint, and get writes the values into the URL builder the request
 * code passes in. startDate is optional and is sent only when not null. The other five parameters
 * are always added.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;
import com.netease.evvilix.view.charts.BaseChartView;

import okhttp3.HttpUrl;

/**
 * K-line bars of one product for one period (the chart type), from startDate when given.
 */
public class ChartKLineRequest extends RequestBuilder {

    /**
     * Sent by its enum constant name, so renaming a constant changes the type value the server
     * receives. It must not be null, because get calls name() on it.
     */
    private BaseChartView.ChartType chartType;
    private String code;
    private String market;
    private String startDate;
    private int count;
    private int incremental;

    public ChartKLineRequest(BaseChartView.ChartType chartType, String code, String market, String startDate,
                             int count, int incremental) {
        this.chartType = chartType;
        this.code = code;
        this.market = market;
        this.startDate = startDate;
        this.count = count;
        this.incremental = incremental;
    }

    @Override
    public String getPath() {
        return "https://api.example/interfaces/ngxcache/chart/kline.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("type", chartType.name())
                .addQueryParameter("code", code)
                .addQueryParameter("market", market)
                .addQueryParameter("count", String.valueOf(count))
                .addQueryParameter("incremental", String.valueOf(incremental));
        // A null startDate leaves the parameter out entirely rather than sending it with no value.
        if (startDate != null) {
            builder.addQueryParameter("startDate", startDate);
        }
    }
}
