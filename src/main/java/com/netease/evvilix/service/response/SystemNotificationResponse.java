/*
 * Holds a list of system notifications from a service reply. Reads and writes pass through the
 * class's static patch hook first; while the hook is null, getRet and setRet are plain field
 * access, and the list is kept by reference.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMSystemNotification;

import java.util.List;

public class SystemNotificationResponse extends NPMServiceResponse{
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<NPMSystemNotification> ret;

    public List<NPMSystemNotification> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMSystemNotification>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    /**
     * The isNeedPatch check runs before any assignment, so a patched call never changes the field.
     */
    public void setRet(List<NPMSystemNotification> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
