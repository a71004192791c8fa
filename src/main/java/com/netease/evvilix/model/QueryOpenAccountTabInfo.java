/*
 * Holds three text values, desc, url and code. Each has a getter and setter that are routed first
 * through the static $ledeIncementalChange hook and otherwise read or write the field directly.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class QueryOpenAccountTabInfo {
    static LedeIncementalChange $ledeIncementalChange;
    private String desc;
    /**
     * Stored exactly as given; nothing here checks that it is well formed or non-empty.
     */
    private String url;
    /**
     * Not compared or validated in this class; any string, including null, is kept.
     */
    private String code;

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
        // A String result from the hook replaces the field; a non-String result throws
        // ClassCastException here.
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
        // Only this plain path writes the field, so a patched setter leaves code unchanged.
        this.code = code;
    }
}
