/*
 * Pairs a red-dot type with a count as two ints. Both are reached through accessors that defer to
 * the static $ledeIncementalChange hook when it is set and accepts the call.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class RedNotify {
    static LedeIncementalChange $ledeIncementalChange;

    private int type; // 红点类型值

    /**
     * The count starts at 0, and setCount stores any int without a check, negatives included.
     */
    private int count; // 数量

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }
        this.type = type;
    }

    public int getCount() {
        // A redirected read converts the hook's Number with intValue, so a null result throws
        // NullPointerException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[]{new Integer(count)})) {
            $ledeIncementalChange.accessDispatch(this, -606304849, new Integer(count));
            return;
        }
        this.count = count;
    }
}
