/*
 * Records a notice type as an int, and a device id and the id of the most recent notice as
 * strings. Each accessor first consults the static $ledeIncementalChange hook. When the hook is
 * set and accepts the call, the accessor returns or forwards through accessDispatch instead of
 * touching the field.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class SystemNoticeId {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * No check limits the int to the three values listed in its comment, and the default 0 matches
     * none of them.
     */
    private int type; // -公告和理财头条推送1，理财课堂文章推送2， e问答推送3

    private String deviceId; // - 用户的设备id

    /**
     * This is a String, so comparing it with another id is a text comparison unless callers parse
     * it.
     */
    private String latestId; // - 最新一次通知的ID值

    public int getType() {
        // When redirected, the getter returns the hook's result through Number.intValue, so a
        // non-Number result throws ClassCastException.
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

    public String getDeviceId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2041041362, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2041041362);
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1177535204, new Object[]{deviceId})) {
            $ledeIncementalChange.accessDispatch(this, 1177535204, deviceId);
            return;
        }
        this.deviceId = deviceId;
    }

    public String getLatestId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1913153151, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1913153151);
        }
        return latestId;
    }

    public void setLatestId(String latestId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1143410411, new Object[]{latestId})) {
            $ledeIncementalChange.accessDispatch(this, -1143410411, latestId);
            return;
        }
        this.latestId = latestId;
    }
}
