/*
 * Represents one notification with text id, title, content, push time and url, plus two int codes
 * for status and type. Each getter and setter first asks the class-wide static dispatcher whether
 * to redirect the call, and otherwise reads or writes the field directly. Int getters read a
 * redirected result through Number, while String getters cast it.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * status and type default to 0, and the String fields to null, until set.
 */
public class NPMSystemNotification {
    /**
     * 热修复补丁分发入口，为空时直接访问字段
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 系统通知Id
     */
    private String id;

    /**
     * 系统通知标题
     */
    private String title;

    /**
     * 系统通知内容
     */
    private String content;

    /**
     * 系统通知状态
     */
    private int status;
    /**
     * 系统通知分类
     */
    private int type;
    /**
     * 推送时间
     */
    private String pushTime;
    
    /**
     * url地址
     */
    private String url;

    /**
     * <I>getId</I>
     *
     * @return String
     */
    public String getId() {
        // Returns the id text; nothing here ensures it is unique.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
        } else {
            return id;
        }
    }

    /**
     * <I>setId</I>
     *
     * @param id
     */
    public void setId(String id) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
        } else {
            this.id = id;
        }
    }

    /**
     * <I>getTitle</I>
     *
     * @return String
     */
    public String getTitle() {
        // Returns the title, or null if it was never set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        } else {
            return title;
        }
    }

    /**
     * <I>setTitle</I>
     *
     * @param title
     */
    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        } else {
            this.title = title;
        }
    }

    /**
     * <I>getContent</I>
     *
     * @return String
     */
    public String getContent() {
        // Returns the body text unchanged.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236153194, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -236153194);
        } else {
            return content;
        }
    }

    /**
     * <I>setContent</I>
     *
     * @param content
     */
    public void setContent(String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1386857736, new Object[]{content})) {
            $ledeIncementalChange.accessDispatch(this, 1386857736, content);
        } else {
            this.content = content;
        }
    }

    /**
     * <I>getStatus</I>
     *
     * @return int
     */
    public int getStatus() {
        // A redirected result is read through Number, so a Long 4294967298 would narrow to 2, and
        // a null result throws NullPointerException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        } else {
            return status;
        }
    }

    /**
     * <I>setStatus</I>
     *
     * @param status
     */
    public void setStatus(int status) {
        // The int is autoboxed before being handed to the dispatcher; for example, 3 becomes
        // Integer 3.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{status})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, status);
        } else {
            // Any int is stored, and the allowed codes are not checked.
            this.status = status;
        }
    }

    /**
     * Separate from status: both are ints, but they are read and written independently.
     */
    public int getType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
		} else {
			return type;
		}
	}

	/**
	 * Accepts any int, including negatives.
	 */
	public void setType(int type) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{type})) {
			$ledeIncementalChange.accessDispatch(this, 2011207200, type);
		} else {
			this.type = type;
		}
	}

	/**
	 * Returns the push time as text, not as a parsed date.
	 */
	public String getPushTime() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -279218020, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -279218020);
		} else {
			return pushTime;
		}
	}

	/**
	 * No format check is made, and passing null clears the value.
	 */
	public void setPushTime(String pushTime) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2031028902, new Object[]{pushTime})) {
			$ledeIncementalChange.accessDispatch(this, -2031028902, pushTime);
		} else {
			this.pushTime = pushTime;
		}
	}

    /**
     * Returns the address as stored; it is not opened or checked.
     */
    public String getUrl() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
		} else {
			return url;
		}
	}

	/**
	 * Stored verbatim, so an empty string stays empty.
	 */
	public void setUrl(String url) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
			$ledeIncementalChange.accessDispatch(this, -505501570, url);
		} else {
			this.url = url;
		}
	}
}
