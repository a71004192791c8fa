/*
 * Holds the SendSMSMob result of a service reply behind patch-aware accessors. Each accessor
 * checks the static hook, dispatches to it when a patch applies, and otherwise uses the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.SendSMSMob;

public class SendSMSMobResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private SendSMSMob ret;

    /**
     * Returns null until setRet has stored a value, unless a patch supplies one.
     */
    public SendSMSMob getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 863815842, new Object[0])) {
            return (SendSMSMob) $ledeIncementalChange.accessDispatch(this, 863815842);
        }
        return ret;
    }

    /**
     * If the hook takes the call, the field is not assigned.
     */
    public void setRet(SendSMSMob ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 853210458, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 853210458, ret);
        } else {
            this.ret = ret;
        }
    }
}
