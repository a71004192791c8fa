/*
 * Declares the K-line coverage a product can have and a listener told the chart type whenever it
 * changes.
 */
package com.netease.evvilix.view.productdetail;

import com.netease.evvilix.view.charts.BaseChartView.ChartType;

public interface ProductDetailConstants {

    public static enum ProductDetailType{
        TYPE_NO_MINUTE_KLINE, //商品信息暂无分时K线
        TYPE_NO_HOUR_KLINE, //商品信息暂无小时K线
        TYPE_ALL_KLINE, //商品K线完整情况, 5日，日一周月分小时
    }

    public interface OnTypeChangedListener{

        void onTypeChanged(ChartType type);
    }
}
