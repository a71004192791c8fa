/*
 * Carries one date string for a homepage calendar news request; toMap returns it as a single-entry
 * map under the key date.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class GetHomepageCalendarNewsParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String date;

    public GetHomepageCalendarNewsParam() {
    }

    public GetHomepageCalendarNewsParam(String date) {
        super();
        this.date = date;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A fresh map is built on each call; a null date still yields the date key, mapped to
        // null.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("date", date);
        return result;
    }

}
