/*
 * Holds a data string, a type and a count as mutable fields, each read or written through an
 * accessor that first offers the call to a static hook and touches the field only when the hook is
 * null or declines.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

//系统红点通知
public class SystemRedNotify {
    //热修复补丁入口
    static LedeIncementalChange $ledeIncementalChange;
    private String data;
    private int type;
    private int count;

    public String getData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1063987929, new Object[0])) {
            // The hook's result is cast to String, so any other type thrown back here fails with
            // ClassCastException.
            return (String) $ledeIncementalChange.accessDispatch(this, 1063987929);
        }

        return this.data;
    }

    public void setData(String data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1115254973, new Object[]{data})) {
            $ledeIncementalChange.accessDispatch(this, 1115254973, data);
            return;
        }

        this.data = data;
    }

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }

        return this.type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
            return;
        }

        this.type = type;
    }

    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }

        return this.count;
    }

    public void setCount(int count) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[]{new Integer(count)})) {
            // With count 5 and the hook accepting, 5 is boxed and handed on, and the method
            // returns without writing this.count, so the old value stays unless the hook sets it.
            $ledeIncementalChange.accessDispatch(this, -606304849, new Integer(count));
            return;
        }

        this.count = count;
    }
}
