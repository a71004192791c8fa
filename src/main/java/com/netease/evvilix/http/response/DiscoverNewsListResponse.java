/*
 * Response holder whose ret is a single DiscoverNewsNewsRet, on top of whatever PMBasicResponse
 * provides. The getter and setter each offer the call to the static patch hook first. Otherwise
 * they read or assign the field directly, storing the same object the caller passed.
 */
package com.netease.evvilix.http.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.DiscoverNewsNewsRet;

public class DiscoverNewsListResponse extends PMBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private DiscoverNewsNewsRet ret;


    public DiscoverNewsNewsRet getRet() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2006252883, new Object[0])
                ? (DiscoverNewsNewsRet) $ledeIncementalChange.accessDispatch(this,
                        2006252883)
                : ret;
    }

    public void setRet(DiscoverNewsNewsRet ret) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -606606763, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -606606763, ret);
        } else {
            this.ret = ret;
        }
    }
}
