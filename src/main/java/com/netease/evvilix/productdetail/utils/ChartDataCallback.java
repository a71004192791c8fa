/*
 * Callback interface through which chart code reports to its host, each method receiving the
 * current ChartType: selection and update events carry an untyped Object payload, load start,
 * finish and failure carry only the period, and clicks carry the touched AreaType.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.view.charts.BaseChartView.AreaType;
import com.netease.evvilix.view.charts.BaseChartView.ChartType;

public interface ChartDataCallback {

    /**
     * 改变时间类型
     */
    void onPeriodSelected(ChartType type);

    /**
     * 选择了K线点
     */
    void onDataChanged(ChartType type, Object data);

    /**
     * 收到了新的行情
     */
    void onDataUpdated(ChartType currentPeriod, Object data, boolean itemChanged);

    /**
     * 开始数据加载
     */
    void onLoadStarted(ChartType currentPeriod);

    /**
     * 数据加载完成
     */
    void onLoadFinished(ChartType currentPeriod);

    /**
     * 数据加载失败
     */
    void onLoadFailed(ChartType currentPeriod);

    /**
     * 点击了图表区域
     */
    void onClick(ChartType currentPeriod, AreaType touchPart);
}
