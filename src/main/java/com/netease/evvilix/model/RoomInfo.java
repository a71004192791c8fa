/*
 * Serializable snapshot of one live room: its id and name, icon and about links, a feature text,
 * an entry permission code, user, live and video status codes, a video link, the goods to show and
 * a refusal message. It only stores and returns fields. Nothing here reads the status codes or
 * checks that tips is present when entry is refused.
 */
package com.netease.evvilix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间信息；allowed 为 2 时不可进入，tips 说明原因
 */
public class RoomInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int roomId;
    private String roomName;
    private String roomIconUrl;
    private String roomAboutUrl;
    private String feature;
    /**
     * Int fields default to 0 when never set, so 0 is what callers see for a permission or status
     * that was not filled.
     */
    private int allowed;
    private int roomUserStatus;
    private int liveStatus;
    private int videoStatus;
    private String videoUrl;
    /**
     * Holds the list reference given to the setter and stays null until set, so callers that
     * iterate it must check for null.
     */
    private List<PartnerGood> showGoodsList;
    /**
     * Object fields stay null until set, so tips may be null even when allowed is 2.
     */
    private RefuseInfo tips;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIconUrl() {
        return roomIconUrl;
    }

    public void setRoomIconUrl(String roomIconUrl) {
        this.roomIconUrl = roomIconUrl;
    }

    public String getRoomAboutUrl() {
        return roomAboutUrl;
    }

    public void setRoomAboutUrl(String roomAboutUrl) {
        this.roomAboutUrl = roomAboutUrl;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getAllowed() {
        return allowed;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public int getRoomUserStatus() {
        return roomUserStatus;
    }

    public void setRoomUserStatus(int roomUserStatus) {
        this.roomUserStatus = roomUserStatus;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<PartnerGood> getShowGoodsList() {
        return showGoodsList;
    }

    public void setShowGoodsList(List<PartnerGood> showGoodsList) {
        this.showGoodsList = showGoodsList;
    }

    public RefuseInfo getTips() {
        return tips;
    }

    public void setTips(RefuseInfo tips) {
        this.tips = tips;
    }
}
