/*
 * Answer of the live list call, used both for newer items and for older pages: the shared result
 * fields plus the live entries.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.liveroom.model.LiveHolder;

import java.util.List;

public class LiveListResponse extends LiveBasicResponse {

    private List<LiveHolder> roomLiveList;

    public List<LiveHolder> getRoomLiveList() {
        return roomLiveList;
    }

    public void setRoomLiveList(List<LiveHolder> roomLiveList) {
        this.roomLiveList = roomLiveList;
    }
}
