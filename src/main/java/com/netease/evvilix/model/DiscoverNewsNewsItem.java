/*
 * Holds one news article as eight String fields with getters and setters and no other logic. Each
 * accessor first asks this class's static $ledeIncementalChange hook whether to take over; if the
 * hook is set and isNeedPatch agrees, accessDispatch's result is returned or the write is skipped,
 * otherwise the field is used. Times and addresses are all kept as unparsed, unchecked text.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * 资讯 - 今日要点
 */
public class DiscoverNewsNewsItem {
    /**
     * Class-wide hook, assigned nowhere in this class; every accessor below tests it before
     * anything else.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Unlike the int ids of the flash-news classes, this id is a String, so comparisons need
     * equals rather than ==.
     */
    private String id; // 标识新闻唯一的字符串
    private String title; // 新闻标题
    private String summary; // 新闻概括部分
    /**
     * Held as raw text with no Date counterpart in this class; any parsing is up to the caller.
     */
    private String createTime; // 新闻创建时间
    private String updateTime; // 新闻更新时间
    /**
     * Stored without any format check; null and empty strings are kept as is.
     */
    private String imageUrl; // 概括图片URL
    private String waplink; // 手机端HTML文件路径
    private String pcUrl; // PC端HTML文件路径

    public String getId() {
        // The getter passes an empty argument array because it has no parameters; only this
        // instance and the key identify the call.
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            // The Object from accessDispatch is cast to String; a non-String result throws
            // ClassCastException, while null passes through.
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -2116003704);
        }

        return id;
    }

    public void setId(String id) {
        // The String argument is passed directly, without boxing, in both the check and the
        // dispatch.
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 246942702, id);
            // Returning here leaves id unchanged by this method when the hook takes the call.
            return;
        }

        this.id = id;
    }

    public String getTitle() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1255768169);
        }

        return title;
    }

    public void setTitle(String title) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }

        this.title = title;
    }

    public String getSummary() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1860906615, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1860906615);
        }

        return summary;
    }

    public void setSummary(String summary) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1735858059, new Object[]{summary})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1735858059, summary);
            return;
        }

        // Accepts null or any length; nothing is truncated.
        this.summary = summary;
    }

    public String getCreateTime() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 376315514);
        }

        return createTime;
    }

    public void setCreateTime(String createTime) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }

        this.createTime = createTime;
    }

    public String getUpdateTime() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 1680013133);
        }

        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
            return;
        }

        // Stored as text only; nothing compares it with createTime.
        this.updateTime = updateTime;
    }

    public String getImageUrl() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 1976404399, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 1976404399);
        }

        // Returns null until setImageUrl stores a value.
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -826210649, new Object[]{imageUrl})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -826210649, imageUrl);
            return;
        }

        this.imageUrl = imageUrl;
    }

    public String getWaplink() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1219155569, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1219155569);
        }

        return waplink;
    }

    public void setWaplink(String waplink) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 978555183, new Object[]{waplink})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 978555183, waplink);
            return;
        }

        // Kept separately from pcUrl; setting one never changes the other.
        this.waplink = waplink;
    }

    public String getPcUrl() {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, 2067843571, new Object[0])) {
            return (String) DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, 2067843571);
        }

        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        if (DiscoverNewsNewsItem.$ledeIncementalChange != null && DiscoverNewsNewsItem.$ledeIncementalChange.isNeedPatch(this, -1716450741, new Object[]{pcUrl})) {
            DiscoverNewsNewsItem.$ledeIncementalChange.accessDispatch(this, -1716450741, pcUrl);
            return;
        }

        // Independent of waplink; either or both may be null.
        this.pcUrl = pcUrl;
    }
}
