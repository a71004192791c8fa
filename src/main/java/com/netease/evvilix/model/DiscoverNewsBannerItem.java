/*
 * Holds one banner entry as eight strings: id, title, summary, creation and update times, an image
 * URL, and separate wap and pc URLs. Each field has a getter and setter and no other logic. Before
 * touching its field, every accessor asks the static $ledeIncementalChange hook whether the call
 * should be dispatched instead. All fields start null, and the times stay raw strings with no
 * parsing or format check here.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class DiscoverNewsBannerItem {
    /**
     * While this is null, every getter returns its field and every setter assigns it directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The id is kept as a string, and nothing in this class parses or compares it.
     */
    private String id;
    private String title;
    private String summary;
    /**
     * Both time fields are stored exactly as given; NotificationAdapter parses its own record's
     * update time as milliseconds, but nothing here converts these, so any parsing belongs to the
     * reader.
     */
    private String createTime;
    private String updateTime;
    private String imageUrl;
    /**
     * Two target URLs are stored side by side, and this class does not choose between them.
     */
    private String wapUrl;
    private String pcUrl;

    public String getId() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            // The dispatched value is cast to String, so the hook must return a String or null.
            return (String) ledeIncementalChange.accessDispatch(this, -2116003704);
        }
        return id;
    }

    public void setId(String id) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            ledeIncementalChange.accessDispatch(this, 246942702, id);
            return;
        }
        // Returning early after dispatch, as in each setter here, keeps the field from also being
        // written.
        this.id = id;
    }

    public String getTitle() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getSummary() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1860906615, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, -1860906615);
        }
        return summary;
    }

    public void setSummary(String summary) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1735858059, new Object[]{summary})) {
            ledeIncementalChange.accessDispatch(this, -1735858059, summary);
            return;
        }
        // The summary is stored without trimming or length limits.
        this.summary = summary;
    }

    public String getCreateTime() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 376315514);
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            ledeIncementalChange.accessDispatch(this, 775895100, createTime);
            return;
        }
        // Any string is accepted, including empty text and null.
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 1680013133);
        }
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            ledeIncementalChange.accessDispatch(this, -1759151671, updateTime);
            return;
        }
        // The update time is kept as raw text; no check that it holds digits happens here.
        this.updateTime = updateTime;
    }

    public String getImageUrl() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1976404399, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 1976404399);
        }
        // The image URL is returned as stored, with no default when it is null.
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -826210649, new Object[]{imageUrl})) {
            ledeIncementalChange.accessDispatch(this, -826210649, imageUrl);
            return;
        }
        // The value goes in unchanged; no URL validation happens here.
        this.imageUrl = imageUrl;
    }

    public String getWapUrl() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -502463302, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, -502463302);
        }
        // The wap URL may be null even when pcUrl is set, because the two are stored
        // independently.
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -12746756, new Object[]{wapUrl})) {
            // The new URL travels in the argument array so that a dispatched setter receives it.
            ledeIncementalChange.accessDispatch(this, -12746756, wapUrl);
            return;
        }
        this.wapUrl = wapUrl;
    }

    public String getPcUrl() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 2067843571, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 2067843571);
        }
        // The pc URL is returned as stored, with no fallback to wapUrl.
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1716450741, new Object[]{pcUrl})) {
            ledeIncementalChange.accessDispatch(this, -1716450741, pcUrl);
            return;
        }
        // The last setter follows the same check-dispatch-return shape as the rest, then assigns
        // directly.
        this.pcUrl = pcUrl;
    }
}
