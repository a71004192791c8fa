/*
 * Describes the state of one trade tab through four plain fields: an int status, a description, a
 * link and a sub-tab code. Each accessor hands off to the static $ledeIncementalChange hook when
 * it is set and its isNeedPatch call returns true. Otherwise the accessor reads or writes the
 * field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class QueryTradeTabInfo {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 0 不可用 1 可用<br>
     * 专供 status=3时候<br>
     * 则desc字段表示 跳转链接地址 如：pm://switchLogin
     */
    private int status;

    /**
     * This is free text with no constraint in this class. The status documentation above describes
     * a case where it carries a link instead of a description.
     */
    private String desc;

    /**
     * 专供 status=3时候<br>
     * url字段表示 跳转链接地址 如：pm://switchLogin
     */
    private String url;

    // 各个子tab 的代码 
    private String code;

    public int getStatus() {
        // The dispatched value passes through Number.intValue, so the returned status may be any
        // number the hook produces, not only the values named in the field documentation.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        // setStatus accepts any int with no range check. A value of 3 is stored the same way as 0
        // or 1, and only callers give it its special meaning.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        this.status = status;
    }

    public String getDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
            $ledeIncementalChange.accessDispatch(this, -342079388, desc);
            return;
        }
        this.desc = desc;
    }

    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
        }
        return url;
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
    }

    public String getCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95550346, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -95550346);
        }
        return code;
    }

    public void setCode(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -470693184, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, -470693184, code);
            return;
        }
        this.code = code;
    }
}
