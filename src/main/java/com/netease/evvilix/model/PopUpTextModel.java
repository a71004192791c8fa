/*
 * Holds a single string named marketCloseToast behind a getter and setter. Both route through the
 * static $ledeIncementalChange hook when it accepts the method's id, and otherwise use the field
 * directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 入口弹层等等文字
 */
public class PopUpTextModel {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until it is set; the getter returns null rather than a default.
     */
    private String marketCloseToast;

    public String getMarketCloseToast() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -44034632, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -44034632) : marketCloseToast;
    }

    public void setMarketCloseToast(String marketCloseToast) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -354078786, new Object[]{marketCloseToast})) {
            $ledeIncementalChange.accessDispatch(this, -354078786, marketCloseToast);
        } else {
            this.marketCloseToast = marketCloseToast;
        }
    }
}
