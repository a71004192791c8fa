/*
 * Carries a settingId, title, type, status and description. Every getter and setter checks the
 * static hook with a fixed number and its arguments; when the hook accepts, accessDispatch
 * supplies the result instead of the field. The no-argument constructor sets nothing, so the
 * strings start null and the ints 0 until set.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class SystemSwitchStatus {
    //系统开关状态通知
    //热修复补丁入口
    static LedeIncementalChange $ledeIncementalChange;
    private String settingId;
    private String title;
    private int type;
    private int status;
    private String desc;

    /**
     * Runs no hook check, unlike the accessors, so construction is never redirected.
     */
    public SystemSwitchStatus() {
    }

    public String getSettingId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -780811964, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -780811964);
        }

        return this.settingId;
    }

    public void setSettingId(String settingId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -545250534, new Object[]{settingId})) {
            $ledeIncementalChange.accessDispatch(this, -545250534, settingId);
            return;
        }

        this.settingId = settingId;
    }

    public String getTitle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }

        return this.title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }

        this.title = title;
    }

    public int getType() {
        // The same number is used by getType in SystemRedNotify, so the number alone does not tell
        // the classes apart; the instance passed as this does.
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

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // Any Number the hook returns is accepted and narrowed by intValue, so a Long beyond
            // int range wraps; a null return throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }

        return this.status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }

        this.status = status;
    }

    public String getDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
        }

        return this.desc;
    }

    public void setDesc(String desc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
            $ledeIncementalChange.accessDispatch(this, -342079388, desc);
            return;
        }

        this.desc = desc;
    }
}
