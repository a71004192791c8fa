/*
 * Carries a single plan string whose getter and setter go to the static $ledeIncementalChange hook
 * when it accepts the call's id, and otherwise read or write the field.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class PmecOpenAccountPlan {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Package-private with no initializer, so it is null until setPlan or same-package code
     * assigns it.
     */
    String plan;

    public String getPlan() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1730411334, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1730411334) : plan;
    }

    public void setPlan(String plan) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 388223740, new Object[]{plan})) {
            $ledeIncementalChange.accessDispatch(this, 388223740, plan);
        } else {
            this.plan = plan;
        }
    }
}
