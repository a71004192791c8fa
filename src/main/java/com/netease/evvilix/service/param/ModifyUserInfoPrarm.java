/*
 * Bundles user id, token, caipiaoUserId and nickname for a user info change, and toMap turns them
 * into a new map keyed by the field names.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoPrarm {
    static LedeIncementalChange $ledeIncementalChange;
    public String userId;
    public String userToken;
    public String caipiaoUserId;
    public String nickName;

    public ModifyUserInfoPrarm() {
    }

    /**
     * Takes four positional Strings in the same order as the fields.
     */
    public ModifyUserInfoPrarm(String userId, String userToken, String caipiaoUserId,
            String nickName) {
        super();
        this.userId = userId;
        this.userToken = userToken;
        this.caipiaoUserId = caipiaoUserId;
        this.nickName = nickName;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call with all four keys present; a null field becomes a null
        // value rather than a missing key.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("userId", userId);
        result.put("userToken", userToken);
        result.put("caipiaoUserId", caipiaoUserId);
        result.put("nickName", nickName);
        return result;
    }
}
