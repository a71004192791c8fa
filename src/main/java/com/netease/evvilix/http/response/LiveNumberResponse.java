/*
 * Parsed answer of the live-number poll. The fields are plain holders filled through the setters,
 * and each keeps its default until set.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.model.NoticeVo;

import java.util.List;

/**
 * The live room's state: the count of new items (ret), live and video status, notices, and
 * whether the top content changed (topContent 1).
 */
public class LiveNumberResponse extends LiveBasicResponse {

    /**
     * Stays 0 until set, which reads the same as no new items.
     */
    private long ret;
    /**
     * Raw status codes passed through unchanged; nothing here interprets their values.
     */
    private int liveStatus;
    private int videoStatus;
    private int topContent;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<NoticeVo> notice;

    public long getRet() {
        return ret;
    }

    public void setRet(long ret) {
        this.ret = ret;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getTopContent() {
        return topContent;
    }

    public void setTopContent(int topContent) {
        this.topContent = topContent;
    }

    public List<NoticeVo> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeVo> notice) {
        this.notice = notice;
    }
}
