/*
 * Pairs a fund total, kept as text, with a list of OverDueFundInfo entries. Both fields have a
 * getter and setter that first defer to the static $ledeIncementalChange hook when it is set and
 * asks for the call.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名:QueryOverDueFundModel
 */
public class QueryOverDueFundModel {
    static LedeIncementalChange $ledeIncementalChange;
    private String fundSum;
    /**
     * Initialised to an empty ArrayList, so getList on a fresh object returns an empty list rather
     * than null; setList can still replace it with null.
     */
    private List<OverDueFundInfo> list =new ArrayList<OverDueFundInfo>();

    public String getFundSum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2060995561, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2060995561);
        }
        return fundSum;
    }

    public void setFundSum(String fundSum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -415974891, new Object[]{fundSum})) {
            $ledeIncementalChange.accessDispatch(this, -415974891, fundSum);
            return;
        }
        this.fundSum = fundSum;
    }

    public List<OverDueFundInfo> getList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2047486644, new Object[0])) {
            return (List<OverDueFundInfo>) $ledeIncementalChange.accessDispatch(this, -2047486644);
        }
        // Returns the model's own list instance, so items a caller adds to it become part of this
        // model.
        return list;
    }

    public void setList(List<OverDueFundInfo> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1018449000, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, -1018449000, list);
            return;
        }
        // Stores the caller's reference without copying; the initial empty list is dropped.
        this.list = list;
    }
}
