/*
 * Serializable record of one program in a room's forecast, holding its name, its analysts and its
 * start and end times as plain strings; it only stores and returns what callers set.
 */
package com.netease.evvilix.model;

import java.io.Serializable;

/**
 * 直播间节目预告中的一个节目，时间为 HH:mm
 */
public class RoomForecastProgramVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String programName;
    /**
     * A single string, so any split into separate analysts is left to callers.
     */
    private String analysts;
    /**
     * Nothing here checks the HH:mm text or that the start comes before the end.
     */
    private String startTime;
    private String endTime;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getAnalysts() {
        return analysts;
    }

    public void setAnalysts(String analysts) {
        this.analysts = analysts;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
