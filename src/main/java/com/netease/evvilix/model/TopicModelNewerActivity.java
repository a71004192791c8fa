/*
 * Wraps a single activity identifier string whose getter and setter go to the static hook's
 * accessDispatch when isNeedPatch returns true, and use the field otherwise.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicModelNewerActivity {
    private String activityId;

    public String getActivityId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1621110151, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1621110151, new Object[0]);
        }
        return activityId;
    }

    public void setActivityId(String activityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1014758371, new Object[]{activityId})) {
            $ledeIncementalChange.accessDispatch(this, -1014758371, new Object[]{activityId});
        } else {
            this.activityId = activityId;
        }
    }

    /**
     * Static and shared by all instances; while it is null, both accessors act on activityId
     * directly.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
