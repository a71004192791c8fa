/*
 * Pairs a date with an amount of funds, both held as plain strings with no parsing or validation.
 * Each getter and setter checks the static $ledeIncementalChange hook first. They fall back to the
 * private field only when the hook is null or isNeedPatch returns false.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 到期未使用资金
 */
public class OverDueFundInfo {
    static LedeIncementalChange $ledeIncementalChange;
    private String date;
    
    /**
     * Stored as text exactly as given, with no numeric conversion here. It stays null until its
     * setter runs.
     */
    private String overDueFindFund;//过期未使用资金

    /** 日期 */
    public String getDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1501697365, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1501697365);
        } else {
            return date;
        }
    }

    /** 日期 */
    public void setDate(String date) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1799345601, new Object[] { date })) {
            $ledeIncementalChange.accessDispatch(this, 1799345601, new Object[] { date });
            // Because the assignment is skipped on dispatch, this.date keeps its earlier value.
            return;
        }
        this.date = date;
    }

    /** 过期未使用资金 */
    public String getOverDueFindFund() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2104599921, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2104599921);
        } else {
            return overDueFindFund;
        }
    }

    /** 过期未使用资金 */
    public void setOverDueFindFund(String overDueFindFund) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -353706611, new Object[] { overDueFindFund })) {
            $ledeIncementalChange.accessDispatch(this, -353706611, new Object[] { overDueFindFund });
            return;
        }
        this.overDueFindFund = overDueFindFund;
    }

}
