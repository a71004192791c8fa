/*
 * Sends chart K-line requests for one instrument, fixed by the code and market given to the
 * constructor, through the shared HttpHelper. Both load methods build a ChartKLineRequest from the
 * chart type and start date and queue it with the caller's JsonCallback, so results arrive through
 * that callback rather than a return value. They differ only in the last request argument, 0 or 1.
 */
package com.netease.evvilix.productdetail.chart;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.ChartKLineRequest;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.ChartsKLineResponse;
import com.netease.evvilix.view.charts.BaseChartView;

public class KLineService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Set once in the constructor and sent with every request.
     */
    private String market;
    private String code;

    public KLineService(String code, String market) {
        this.code = code;
        this.market = market;
    }

    public void loadKLine(JsonCallback<ChartsKLineResponse> callback, BaseChartView.ChartType chartType, String startDate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 74540817, new Object[]{callback, chartType, startDate})) {
            $ledeIncementalChange.accessDispatch(this, 74540817, callback, chartType, startDate);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartKLineRequest(chartType, code, market, startDate, 0, 0))
                .enqueue(callback);
    }

    /**
     * Same as loadKLine except that the final ChartKLineRequest argument is 1 instead of 0.
     */
    public void loadKLineSecondary(JsonCallback<ChartsKLineResponse> callback, BaseChartView.ChartType chartType, String startDate) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 212432058, new Object[]{callback, chartType, startDate})) {
            $ledeIncementalChange.accessDispatch(this, 212432058, callback, chartType, startDate);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartKLineRequest(chartType, code, market, startDate, 0, 1))
                .enqueue(callback);
    }
}
