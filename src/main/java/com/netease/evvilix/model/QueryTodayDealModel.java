/*
 * Holds four text values about deals: a count, a total value, a fee and one further amount. Each
 * has a getter and a setter that defer to the static $ledeIncementalChange hook when that hook
 * exists and its isNeedPatch call accepts the method. Values are never parsed here.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class QueryTodayDealModel {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * This is kept as a String even though it names a count, so arithmetic or sorting needs the
     * caller to parse it. A field that is never set stays null.
     */
    private String dealCount;

    private String dealTotalValue;

    private String dealFee;

    private String overdueFindFund;

    public String getDealCount() {
        // When the hook claims this call, the getter returns the dispatched object cast to String.
        // Otherwise it returns the stored field, with no substitute for null.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1154889676, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1154889676);
        }
        return dealCount;
    }

    public void setDealCount(String dealCount) {
        // A claimed setter call ends after accessDispatch and leaves dealCount unchanged. The
        // assignment below runs only when the hook is absent or declines the call.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -668041838, new Object[]{dealCount})) {
            $ledeIncementalChange.accessDispatch(this, -668041838, dealCount);
            return;
        }
        this.dealCount = dealCount;
    }

    public String getDealTotalValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769146698, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 769146698);
        }
        return dealTotalValue;
    }

    public void setDealTotalValue(String dealTotalValue) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1644442772, new Object[]{dealTotalValue})) {
            $ledeIncementalChange.accessDispatch(this, -1644442772, dealTotalValue);
            return;
        }
        this.dealTotalValue = dealTotalValue;
    }

    public String getDealFee() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1782756917, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1782756917);
        }
        return dealFee;
    }

    public void setDealFee(String dealFee) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -451438263, new Object[]{dealFee})) {
            $ledeIncementalChange.accessDispatch(this, -451438263, dealFee);
            return;
        }
        this.dealFee = dealFee;
    }

    public String getOverdueFindFund() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2089180847, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2089180847);
        }
        return overdueFindFund;
    }

    public void setOverdueFindFund(String overdueFindFund) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1511891539, new Object[]{overdueFindFund})) {
            $ledeIncementalChange.accessDispatch(this, -1511891539, overdueFindFund);
            return;
        }
        this.overdueFindFund = overdueFindFund;
    }
}
