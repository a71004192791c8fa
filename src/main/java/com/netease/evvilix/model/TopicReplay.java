/*
 * Holds a title, a page link, and an update time, all as plain strings. Each getter and setter
 * first checks the static $ledeIncementalChange hook and, when isNeedPatch agrees, returns or acts
 * through accessDispatch instead of touching the field.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class TopicReplay {


    /**
     * 标题
     */
    private String title;

    /**
     * 页面地址
     */
    private String link;

    /**
     * 更新时间
     */
    private String updateTime;

    public String getTitle() {
        // new Object[0] is an empty argument array, the same as new Object[]{}, because getters
        // pass no arguments to the hook.
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])){
        return (String) $ledeIncementalChange.accessDispatch(this, -1255768169, new Object[0]);
        }
        return title;
    }
    public void setTitle(String title) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})){
        // A patched call skips the assignment, so title keeps its old value unless the dispatched
        // code changes it.
        $ledeIncementalChange.accessDispatch(this, -1669199577, new Object[]{title});
        } else {
            this.title = title;
}
    }

    /**
     * @return the link
     */
    public String getLink() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -989217655, new Object[0])){
        return (String) $ledeIncementalChange.accessDispatch(this, -989217655, new Object[0]);
        }
        return link;
    }
    /**
     * @param link the link to set
     */
    public void setLink(String link) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1890391309, new Object[]{link})){
        $ledeIncementalChange.accessDispatch(this, 1890391309, new Object[]{link});
        } else {
            this.link = link;
}
    }

    /**
     * @return the updateTime
     */
    public String getUpdateTime() {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])){
        return (String) $ledeIncementalChange.accessDispatch(this, 1680013133, new Object[0]);
        }
        return updateTime;
    }
    /**
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(String updateTime) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})){
        $ledeIncementalChange.accessDispatch(this, -1759151671, new Object[]{updateTime});
        } else {
            // updateTime is kept as a string and never parsed, so any format the caller supplies
            // is returned unchanged.
            this.updateTime = updateTime;
}
    }
    /**
     * Static, so one hook serves every instance. Being null by default, it leaves all accessors as
     * plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
