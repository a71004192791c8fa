/*
 * Holds one announcement: its id, author name, title and content, the int fields read, push,
 * status and type, creation and update times and a url, each behind a getter and setter. As in
 * NPMGetQa, every accessor first asks the shared static $ledeIncementalChange, when it is
 * non-null, whether isNeedPatch applies to this instance and call. If it does, accessDispatch
 * supplies the result or takes the argument, and the field is not touched. Otherwise each accessor
 * plainly reads or writes its field.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 公告Model
 */
public class NPMNotification {
    /**
     * Static and shared across all instances; nothing in this class sets it, and every accessor
     * guards it with a null check first.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String id;//公告ID
    private String userName;
    private String title;//公告主题
    private String content;//公告内容
    /**
     * read, push, status and type are plain ints with no checks, so any value, including a
     * negative one, is stored unchanged.
     */
    private int read;
    private int push;
    private int status;
    private int type;
    /**
     * Both times are Strings here, whereas NPMGetQa keeps its updateTime as a long, so moving a
     * value between the two types needs an explicit conversion.
     */
    private String createTime;
    private String updateTime;
    private String url;

    public String getId() {
        // The dispatched value is cast to String: null passes through, and any other type throws
        // ClassCastException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
        }
        return id;
    }

    public void setId(String id) {
        // The String id goes into the argument array as is, so a null id reaches isNeedPatch as a
        // null element.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
            // The early return skips the assignment below, so when dispatch applies, id is not
            // changed by this method.
            return;
        }
        this.id = id;
    }

    public String getUserName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -752291827, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -752291827);
        }
        return userName;
    }

    public void setUserName(String userName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 483552265, new Object[]{userName})) {
            $ledeIncementalChange.accessDispatch(this, 483552265, userName);
            return;
        }
        this.userName = userName;
    }

    public String getTitle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getContent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -236153194);
        }
        return content;
    }

    public void setContent(String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            $ledeIncementalChange.accessDispatch(this, 1386857736, content);
            return;
        }
        this.content = content;
    }

    public int getRead() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1209163910, new Object[0])) {
            // The dispatched value is read as a Number and narrowed with intValue; a null result
            // throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1209163910)).intValue();
        }
        return read;
    }

    public void setRead(int read) {
        // The int is boxed into an Integer because isNeedPatch and accessDispatch take Object
        // arguments.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 378398020, new Object[]{new Integer(read)})) {
            $ledeIncementalChange.accessDispatch(this, 378398020, new Integer(read));
            return;
        }
        this.read = read;
    }

    public int getPush() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -442280950, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -442280950)).intValue();
        }
        return push;
    }

    public void setPush(int push) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 723214912, new Object[]{new Integer(push)})) {
            $ledeIncementalChange.accessDispatch(this, 723214912, new Integer(push));
            return;
        }
        this.push = push;
    }

    public int getStatus() {
        // This uses the same constants as NPMGetQa.getStatus and setStatus, which have an
        // identical int signature.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        this.status = status;
    }

    public int getType() {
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

    public String getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        // Unlike the status accessors, this constant differs from the one in
        // NPMGetQa.getUpdateTime, which returns a long rather than a String.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1680013133);
        }
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            $ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
            return;
        }
        this.updateTime = updateTime;
    }

    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
        }
        return url;
    }

    public void setUrl(String url) {
        // Like every setter here, a dispatched call returns before the field is assigned, so url
        // keeps its previous value from this method's point of view.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
    }
}
