/*
 * Carries the list of user activities from a service reply. The getter and setter first ask the
 * class's static patch hook; when the hook is set and a patch applies for the key, the hook's
 * result or action replaces the field access.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.UserActivity;

import java.util.List;

public class UserActivityResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<UserActivity> ret;

    /**
     * Returns null before setRet is called, and the stored reference afterwards.
     */
    public List<UserActivity> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<UserActivity>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<UserActivity> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }

}
