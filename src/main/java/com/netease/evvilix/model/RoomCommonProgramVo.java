/*
 * Serializable holder that pairs a live room's name with that room's forecast programs; it only
 * stores and returns what callers set.
 */
package com.netease.evvilix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个直播间的节目单
 */
public class RoomCommonProgramVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomName;
    /**
     * The setter keeps the list reference it is given, and the field stays null until
     * setForecastList is called.
     */
    private List<RoomForecastProgramVo> forecastList;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<RoomForecastProgramVo> getForecastList() {
        return forecastList;
    }

    public void setForecastList(List<RoomForecastProgramVo> forecastList) {
        this.forecastList = forecastList;
    }
}
