/*
 * Groups BaseChartView chart types into periods; ChartEventDispatcher compares these periods to
 * decide which observers receive a message.
 */
package com.netease.evvilix.productdetail.utils;

import com.netease.evvilix.view.charts.BaseChartView;

public enum ChartPeriod {
    time_day,
    time_5day,
    kline_day,
    kline_week,
    kline_month,
    kline_minute,
    kline_1h,
    kline_2h,
    kline_3h,
    kline_4h;
    public static ChartPeriod fromChartType(BaseChartView.ChartType chartType) {
        // A null chartType throws NullPointerException when the switch runs on it.
        switch (chartType) {
            case TIME_TODAY:
                return time_day;
            case TIME_5DAY:
                return time_5day;
            case KLINE_DAY:
                return kline_day;
            case KLINE_WEEK:
                return kline_week;
            case KLINE_MONTH:
                return kline_month;
            // All five minute-based types share kline_minute and cannot be told apart by period.
            case KLINE_MINUTE:
            case KLINE_3MINUTE:
            case KLINE_5MINUTE:
            case KLINE_15MINUTE:
            case KLINE_30MINUTE:
                return kline_minute;
            case KLINE_HOUR:
                return kline_1h;
            case KLINE_2HOUR:
                return kline_2h;
            case KLINE_3HOUR:
                return kline_3h;
            case KLINE_4HOUR:
                return kline_4h;
            // Any type not listed falls back to time_day, the same period as TIME_TODAY.
            default:
                return time_day;
        }
    }
}
