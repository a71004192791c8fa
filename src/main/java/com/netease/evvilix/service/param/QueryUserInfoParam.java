/*
 * Pairs a user id with its token for a user info query, and toMap flattens them into a map.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class QueryUserInfoParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String userId;
    public String userToken;

    public QueryUserInfoParam() {
    }

    public QueryUserInfoParam(String userId, String userToken) {
        super();
        this.userId = userId;
        this.userToken = userToken;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new two-entry map is built on each call under the keys userId and userToken; null
        // fields stay as null values, and neither value is checked here.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("userId", userId);
        result.put("userToken", userToken);
        return result;
    }

}
