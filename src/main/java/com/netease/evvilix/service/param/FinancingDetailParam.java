/*
 * Holds the partner id, type, and start and end dates of a financing detail query, and toMap
 * copies them into a new map keyed by the field names.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class FinancingDetailParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String partnerId;
    public String type;
    public String startDate;
    public String endDate;

    public FinancingDetailParam() {
    }

    public FinancingDetailParam(String partnerId, String type, String startDate, String endDate) {
        super();
        this.partnerId = partnerId;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call. Null fields are stored as null values, so all four keys
        // are present, and the dates pass through as strings with no format check.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("partnerId", partnerId);
        result.put("type", type);
        result.put("startDate", startDate);
        result.put("endDate", endDate);
        return result;
    }

}
