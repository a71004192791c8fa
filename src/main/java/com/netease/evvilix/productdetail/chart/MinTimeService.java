/*
 * Builds the intraday chart requests for one instrument, whose code and market are fixed at
 * construction, and queues each through the shared HttpHelper with the caller's JsonCallback. The
 * three min-time loaders share ChartMinTimeRequest and differ only in the date and the final int
 * they pass, 0, 1 or 2; the landmine loader sends only the code. Unlike KLineService this class
 * does not extend NPMService.
 */
package com.netease.evvilix.productdetail.chart;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.ChartLandmineRequest;
import com.netease.evvilix.http.request.ChartMinTimeRequest;
import com.netease.evvilix.service.response.ChartsMinTime5DayResponse;
import com.netease.evvilix.service.response.ChartsMinTimeResponse;
import com.netease.evvilix.service.response.TimeTodayLandmineResponse;

public class MinTimeService {
    static LedeIncementalChange $ledeIncementalChange;

    private String code;
    private String market;

    public MinTimeService(String code, String market) {
        this.code = code;
        this.market = market;
    }

    /**
     * Passes an empty date with 0; only loadMinTimeOnDate supplies a real date.
     */
    public void loadMinTime(JsonCallback<ChartsMinTimeResponse> callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1807101838, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 1807101838, callback);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartMinTimeRequest(code, market, "", 0))
                .enqueue(callback);
    }

    /**
     * Same request with 1 as the last argument, and the reply is read as
     * ChartsMinTime5DayResponse.
     */
    public void loadMinTime5Day(JsonCallback<ChartsMinTime5DayResponse> callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1817807733, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 1817807733, callback);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartMinTimeRequest(code, market, "", 1))
                .enqueue(callback);
    }

    /**
     * The date string is passed through unchanged, with 2 as the last argument.
     */
    public void loadMinTimeOnDate(JsonCallback<ChartsMinTimeResponse> callback, String date) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930856040, new Object[]{callback, date})) {
            $ledeIncementalChange.accessDispatch(this, -930856040, callback, date);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartMinTimeRequest(code, market, date, 2))
                .enqueue(callback);
    }

    /**
     * ChartLandmineRequest takes only the code, so market is not sent here.
     */
    public void loadLandmine(JsonCallback<TimeTodayLandmineResponse> callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1174461738, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 1174461738, callback);
            return;
        }
        HttpHelper.getInstatnce()
                .newCall(new ChartLandmineRequest(code))
                .enqueue(callback);
    }
}
