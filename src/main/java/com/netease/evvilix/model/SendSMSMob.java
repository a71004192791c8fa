/*
 * Holds three values for an SMS send: an int flag, a sign value string and an expiry string. Each
 * has a getter and a setter that go to the static $ledeIncementalChange hook's accessDispatch when
 * the hook is set and isNeedPatch returns true.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class SendSMSMob {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The field comment gives a meaning only to 1. Any other int, including the default 0, is
     * stored the same way.
     */
    private int fromEpay; //	是否由e支付发送  1-是

    private String signValue;

    /**
     * This String holds milliseconds, so callers must parse it; for example "60000" parses to
     * 60000 ms, which is 60 seconds.
     */
    private String expiredTime; //	有效期,单位：毫秒

    public int getFromEpay() {
        // When the hook takes over, the flag comes back through Number.intValue, so any Number the
        // hook returns is accepted.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1656940195, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1656940195)).intValue();
        }
        return fromEpay;
    }

    public void setFromEpay(int fromEpay) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1656951475, new Object[]{new Integer(fromEpay)})) {
            $ledeIncementalChange.accessDispatch(this, -1656951475, new Integer(fromEpay));
            return;
        }
        this.fromEpay = fromEpay;
    }

    public String getSignValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1034966715, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1034966715);
        }
        return signValue;
    }

    public void setSignValue(String signValue) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90686333, new Object[]{signValue})) {
            $ledeIncementalChange.accessDispatch(this, -90686333, signValue);
            return;
        }
        this.signValue = signValue;
    }

    public String getExpiredTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -192158179, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -192158179);
        }
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264055199, new Object[]{expiredTime})) {
            $ledeIncementalChange.accessDispatch(this, -1264055199, expiredTime);
            return;
        }
        this.expiredTime = expiredTime;
    }
}
