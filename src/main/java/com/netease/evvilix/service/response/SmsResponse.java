/*
 * Holds one NPMSms result from a service reply. getRet and setRet route through the class's static
 * patch hook when it is non-null and claims the call, and otherwise read or assign the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMSms;

public class SmsResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private NPMSms ret;

    public NPMSms getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1100058019, new Object[0])) {
            return (NPMSms) $ledeIncementalChange.accessDispatch(this, 1100058019);
        }
        return ret;
    }

    /**
     * A null argument is stored as is, because nothing is checked before the assignment.
     */
    public void setRet(NPMSms ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -567202917, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -567202917, ret);
        } else {
            this.ret = ret;
        }
    }
}
