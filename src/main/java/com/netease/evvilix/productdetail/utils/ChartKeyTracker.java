package com.netease.evvilix.productdetail.utils;

import android.view.View;

import com.netease.evvilix.view.charts.BaseChartView;

/**
 * 衍生图表的Key追踪，比如要知道数据响应的是哪个ui
 */
public class ChartKeyTracker {

    private static volatile ChartKeyTracker instance;

    /**
     * Starts empty, so isLastChart returns false until a chart has been recorded.
     */
    private String lastKey = "";

    private ChartKeyTracker() {
    }

    public static ChartKeyTracker getInstance() {
        if (instance == null) {
            synchronized (ChartKeyTracker.class) {
                if (instance == null) {
                    instance = new ChartKeyTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 把ui的key记录下来， -> 后建议使用{@link #isLastChart(BaseChartView)}
     */
    public void recordChart(BaseChartView chartView) {
        if (chartView == null)
            return;
        synchronized (this) {
            lastKey = buildChartKey(chartView, chartView.getChartType());
        }
    }

    /**
     * 判断上次查询数据时的UI是否和当前一致
     */
    public boolean isLastChart(BaseChartView chartView) {
        if (chartView == null)
            return false;
        synchronized (this) {
            return this.lastKey.equals(buildChartKey(chartView, chartView.getChartType()));
        }
    }

    /**
     * 生成Key标识
     */
    private String buildChartKey(View view, BaseChartView.ChartType type) {
        // Built from the hosting Context class name and instance identity plus the chart type, so
        // views of the same type under different Context instances produce distinct keys.
        return view.getContext().getClass().getName() + "@"
                + Integer.toHexString(System.identityHashCode(view.getContext())) + "_" + type.toString();
    }

}
