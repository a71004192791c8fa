/*
 * Wraps a single trade-tab result object from a service reply. Its getter and setter defer to the
 * static patch hook when the hook is set and reports a patch for their key.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryTradeTabInfo;

public class QueryTradeTabInfoResponse extends NPMServiceResponse {

    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private QueryTradeTabInfo ret;

    /**
     * The same integer key goes to isNeedPatch and accessDispatch, so both calls refer to this
     * accessor. A patch returning another type fails the cast with ClassCastException.
     */
    public QueryTradeTabInfo getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 69093502, new Object[0])) {
            return (QueryTradeTabInfo) $ledeIncementalChange.accessDispatch(this, 69093502);
        }
        return ret;
    }

    public void setRet(QueryTradeTabInfo ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1422479360, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1422479360, ret);
        } else {
            this.ret = ret;
        }
    }
}
