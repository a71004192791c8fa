/*
 * Holds a list of landmine model entries from a service reply. Each accessor checks the static
 * patch hook and falls back to the private field only when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.TimeTodayLandmineModel;

import java.util.List;

public class TimeTodayLandmineResponse extends NPMServiceResponse
{
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private List<TimeTodayLandmineModel> ret;

    /**
     * Returns null until setRet runs. A patched result is cast without checking its element type.
     */
    public List<TimeTodayLandmineModel> getRet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
            return (List<TimeTodayLandmineModel>) $ledeIncementalChange.accessDispatch(this, -584228971);
        }
        return ret;
    }

    /**
     * The argument goes to isNeedPatch inside a one-element array, then alone to accessDispatch.
     */
    public void setRet(List<TimeTodayLandmineModel> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
