/*
 * Stores the list of switch statuses from a service reply. Its accessors defer to the static patch
 * hook when the hook is set and reports a patch for their key, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.SystemSwitchStatus;

import java.util.List;

public class SystemSwitchStatusResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<SystemSwitchStatus> ret;

    /**
     * Returns the same list instance that setRet stored, so a caller that changes it also changes
     * this response's data.
     */
    public List<SystemSwitchStatus> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<SystemSwitchStatus>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    /**
     * A patched call leaves the field as it was.
     */
    public void setRet(List<SystemSwitchStatus> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
