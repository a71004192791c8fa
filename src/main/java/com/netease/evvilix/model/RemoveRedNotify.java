/*
 * Carries a single int type through a getter and a setter that defer to the static
 * $ledeIncementalChange hook when it is set and accepts the call.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class RemoveRedNotify {
    static LedeIncementalChange $ledeIncementalChange;

    private int type;

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        // This uses the same setter constant as RedNotify.setType. A redirected call returns
        // before the field is written.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }
}
