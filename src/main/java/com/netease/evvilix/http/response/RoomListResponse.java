/*
 * Answer of the room list call: the rooms, from which the video url is read, plus an optional tip
 * and the flag that says whether to show it.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.model.RoomInfo;

import java.util.List;

public class RoomListResponse extends LiveBasicResponse {

    /**
     * Null until set, including on a response built for a network error.
     */
    private List<RoomInfo> rooms;
    /** "1" when tips is to be shown. */
    private String showTips;
    private String tips;

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    /**
     * A string, so compare it with equals("1") rather than ==.
     */
    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
