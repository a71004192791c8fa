/*
 * Carries the list of bank accounts from a service reply. The accessors consult the class's static
 * patch hook, passing this instance and an integer key, and fall back to the field only when no
 * patch applies.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMBankAccount;

import java.util.List;

public class SupportBankResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<NPMBankAccount> ret;

    /**
     * The cast to List is unchecked, so a wrong element type in a patched result only fails when
     * an element is used.
     */
    public List<NPMBankAccount> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<NPMBankAccount>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    public void setRet(List<NPMBankAccount> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
