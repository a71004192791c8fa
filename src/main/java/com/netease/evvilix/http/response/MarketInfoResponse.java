/*
 * Holds a market-info reply: the NPMFullMarketInfo payload in ret plus retCode, retDesc and a
 * success flag. Unlike the two news responses, it does not extend PMBasicResponse. Each accessor
 * offers the call to the static patch hook first. Otherwise it reads or writes its own field,
 * except isSuccess, which combines the flag with the code.
 */
package com.netease.evvilix.http.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMFullMarketInfo;

public class MarketInfoResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private NPMFullMarketInfo ret;
    /**
     * Stays 0 until set, and isSuccess treats 0 as a failure.
     */
    private int retCode;
    private String retDesc;
    private boolean success;

    public NPMFullMarketInfo getRet() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1835702817, new Object[0])
                ? (NPMFullMarketInfo) $ledeIncementalChange
                        .accessDispatch(this, 1835702817)
                : ret;
    }

    public void setRet(NPMFullMarketInfo ret) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -223009565, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -223009565, ret);
        } else {
            this.ret = ret;
        }
    }

    public int getRetCode() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2018138510, new Object[0])
                ? ((Number) $ledeIncementalChange
                        .accessDispatch(this, -2018138510)).intValue()
                : retCode;
    }

    public void setRetCode(int retCode) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1521969296,
                new Object[]{new Integer(retCode)})) {
            $ledeIncementalChange.accessDispatch(this, -1521969296,
                    new Integer(retCode));
        } else {
            this.retCode = retCode;
        }
    }

    public String getRetDesc() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1759413795, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this,
                        -1759413795)
                : retDesc;
    }

    public void setRetDesc(String retDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1410419361, new Object[]{retDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1410419361, retDesc);
        } else {
            this.retDesc = retDesc;
        }
    }

    public boolean isSuccess() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1615439748, new Object[0]))
            return ((Boolean) $ledeIncementalChange
                    .accessDispatch(this, 1615439748)).booleanValue();
        else {
            // Both the flag and a 2xx code are required. With success true, retCode 200 or 299
            // gives true, while 300 or the default 0 gives false. With success false the result is
            // false whatever the code.
            if (success && retCode >= 200 && retCode < 300) {
                return true;
            }
            return false;
        }
    }

    public void setSuccess(boolean success) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1837667980,
                new Object[]{new Boolean(success)})) {
            $ledeIncementalChange.accessDispatch(this, 1837667980,
                    new Boolean(success));
        } else {
            this.success = success;
        }
    }
}
