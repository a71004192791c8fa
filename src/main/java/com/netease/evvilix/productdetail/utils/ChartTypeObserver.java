/*
 * Base class for ChartEventDispatcher listeners; the chart type fixed at construction selects, by
 * its ChartPeriod, which messages reach onChartEvent.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.view.charts.BaseChartView;

public abstract class ChartTypeObserver {
    public ChartTypeObserver(BaseChartView.ChartType chartType) {
        this.chartType = chartType;
    }
    private BaseChartView.ChartType chartType;

    public BaseChartView.ChartType getChartType() {
        return chartType;
    }
    public abstract void onChartEvent(MessageHolder msg);
}
