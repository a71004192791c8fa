/*
 * Carries two strings, uppdateTime and remindText, behind accessors that first ask the static
 * $ledeIncementalChange hook whether to take over. With no hook, or when isNeedPatch returns
 * false, they read or write the field directly; otherwise accessDispatch gets the same integer key
 * and arguments.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.io.Serializable;

public class TopicHomepageAnaylistPushResponse implements Serializable {
    /**
     * Static, so one hook serves every instance, and it is not part of the serialized form; only
     * the two string fields are written.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String uppdateTime;

    public String getUppdateTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1634860191, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1634860191) : this.uppdateTime;
    }

    public void setUppdateTime(String uppdateTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -461060577, new Object[]{uppdateTime})) {
            this.uppdateTime = uppdateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -461060577, uppdateTime);
        }
    }

    private String remindText;

    public String getRemindText() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -528083919, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -528083919) : this.remindText;
    }

    public void setRemindText(String remindText) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1490683547, new Object[]{remindText})) {
            this.remindText = remindText;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1490683547, remindText);
        }
    }
}
