/*
 * Holds a partner id plus start and end dates for an overdue fund query; toMap emits exactly those
 * three keys.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class OverDueFundParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String partnerId;
    public String startDate;
    public String endDate;

    public OverDueFundParam() {
    }

    public OverDueFundParam(String partnerId, String type, String startDate, String endDate) {
        this.partnerId = partnerId;
        this.startDate = startDate;
        this.endDate = endDate;

    }

    /**
     * When the static hook is set and accepts the call, it supplies the map instead.
     */
    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A fresh map is built on each call; every key is present even when its field is null.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("partnerId", partnerId);
        result.put("startDate", startDate);
        result.put("endDate", endDate);
        return result;
    }

}
