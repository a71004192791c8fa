/*
 * Holds one tag as an int id and a String name, both behind accessors that first offer the call to
 * the static $ledeIncementalChange hook and fall back to the field when the hook is absent or
 * isNeedPatch declines.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class DiscoverNewsFlashNewsItemTag {
    /**
     * Null unless set from outside; then every accessor here is plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int id; // 标识标签唯一的整数
    private String name; // 标签文字描述

    public int getId() {
        if (DiscoverNewsFlashNewsItemTag.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.isNeedPatch(this, 500870923, new Object[0])) {
            // A null dispatch result would throw at intValue instead of returning 0.
            return ((Number) DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.accessDispatch(this, 500870923)).intValue();
        }

        return id;
    }

    public void setId(int id) {
        if (DiscoverNewsFlashNewsItemTag.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.isNeedPatch(this, 283964511, new Object[]{new Integer(id)})) {
            DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.accessDispatch(this, 283964511, new Integer(id));
            return;
        }

        this.id = id;
    }

    public String getName() {
        if (DiscoverNewsFlashNewsItemTag.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            return (String) DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.accessDispatch(this, 2081023640);
        }

        return name;
    }

    public void setName(String name) {
        if (DiscoverNewsFlashNewsItemTag.$ledeIncementalChange != null && DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{name})) {
            DiscoverNewsFlashNewsItemTag.$ledeIncementalChange.accessDispatch(this, -1716376354, name);
            return;
        }

        // Null names are stored as given; no trimming or checks.
        this.name = name;
    }
}
