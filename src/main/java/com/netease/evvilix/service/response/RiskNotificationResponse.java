/*
 * Holds a list of notification records from a service reply. Each accessor asks the static patch
 * hook first; with no hook, or no patch for that key, it reads or writes the field, and getRet
 * returns null until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMNotification;

import java.util.List;

public class RiskNotificationResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<NPMNotification> ret;

    public List<NPMNotification> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMNotification>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    /**
     * The argument is passed both in the isNeedPatch array and to accessDispatch, so the patch
     * decides on and acts with the same value.
     */
    public void setRet(List<NPMNotification> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
