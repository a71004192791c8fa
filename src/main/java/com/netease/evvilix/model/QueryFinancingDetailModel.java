/*
 * Pairs a total, kept as text, with a list of FinancingInfo entries. Both fields have a getter and
 * setter that first offer the call to the static $ledeIncementalChange hook and otherwise touch
 * the field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class QueryFinancingDetailModel {
    static LedeIncementalChange $ledeIncementalChange;
    private String financingSum;
    /**
     * Starts null, unlike the list in QueryOverDueFundModel, so callers must handle null until
     * setDetail runs.
     */
    private List<FinancingInfo> detail;

    public String getFinancingSum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2026537457, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2026537457);
        }
        return financingSum;
    }

    public void setFinancingSum(String financingSum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -266815417, new Object[]{financingSum})) {
            $ledeIncementalChange.accessDispatch(this, -266815417, financingSum);
            return;
        }
        this.financingSum = financingSum;
    }

    public List<FinancingInfo> getDetail() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -112383943, new Object[0])) {
            // The cast to List<FinancingInfo> is unchecked, so a wrongly typed element from the
            // hook only fails later, when it is read as a FinancingInfo.
            return (List<FinancingInfo>) $ledeIncementalChange.accessDispatch(this, -112383943);
        }
        return detail;
    }

    public void setDetail(List<FinancingInfo> detail) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -86987957, new Object[]{detail})) {
            $ledeIncementalChange.accessDispatch(this, -86987957, detail);
            return;
        }
        // Stores the caller's list reference without copying, so later changes the caller makes to
        // that list show through getDetail.
        this.detail = detail;
    }
}
