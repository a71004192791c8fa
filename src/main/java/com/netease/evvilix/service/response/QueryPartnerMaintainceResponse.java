/*
 * Holds an integer result from a service reply. Both accessors first ask the class's static patch
 * hook whether to take the call, and use the field only when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

public class QueryPartnerMaintainceResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private int ret;

    /**
     * Any Number the patch returns is narrowed with intValue. The value is 0 until setRet stores
     * one.
     */
    public int getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2133147749, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2133147749)).intValue();
        }
        return ret;
    }

    public void setRet(int ret) {
        // The int is boxed so it fits the Object array and argument the hook receives.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1614520797, new Object[]{new Integer(ret)})) {
            $ledeIncementalChange.accessDispatch(this, 1614520797, new Integer(ret));
        } else {
            this.ret = ret;
        }

    }

}
