/*
 * Stores a SendSMSMob result using the same accessor keys as SendSMSMobResponse. Because static
 * fields belong to each class, setting the hook here leaves the other class's accessors unpatched.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.SendSMSMob;

public class SendSms2ResetPasswordResponse extends NPMServiceResponse
{
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private SendSMSMob ret;

    /**
     * Without a patch, returns the stored reference, or null if setRet was never called.
     */
    public SendSMSMob getRet()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 863815842, new Object[0])) {
            return (SendSMSMob)$ledeIncementalChange.accessDispatch(this, 863815842);
        }
        return ret;
    }

    public void setRet(SendSMSMob ret)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 853210458, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 853210458, ret);
        } else {
            this.ret = ret;
        }
    }
}
