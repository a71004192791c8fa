/*
 * Carries a message type code and a text content. Each value sits behind a getter and setter that
 * first offer the call to the static $ledeIncementalChange. They touch the private field only when
 * that hook is null or its isNeedPatch check returns false.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class NoticeVo {
    static LedeIncementalChange $ledeIncementalChange;
    /** 消息类型. */
    private int type;

    /** 消息内容. */
    private String content;

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            // A dispatched result must be a Number and is narrowed with intValue. Without
            // dispatch, a type that was never set reads as 0.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[] { new Integer(type) })) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Object[] { new Integer(type) });
            return;
        }
        this.type = type;
    }

    public String getContent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -236153194);
        } else {
            return content;
        }
    }

    public void setContent(String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[] { content })) {
            $ledeIncementalChange.accessDispatch(this, 1386857736, new Object[] { content });
            return;
        }
        this.content = content;
    }
}
