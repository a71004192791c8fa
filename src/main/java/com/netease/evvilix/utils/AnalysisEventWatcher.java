/*
 * Adapts the EventWatcherService callbacks onto the MobileAnalysis singleton, fetching
 * getInstance() on each call rather than holding a reference. Most methods pass their arguments
 * straight through; addPageEvent first packs them into an EventRecord via buildEvent, and
 * getConfigParam searches the singleton's config params for a key.
 */
package com.netease.evvilix.utils;

import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards every event to the MobileAnalysis singleton.
 */
public class AnalysisEventWatcher implements EventWatcherService {

    private Map<Object, Integer> eventCounts = new HashMap<>();

    /**
     * The timestamp is the wall-clock time of building, not of sending.
     */
    public static MobileAnalysis.EventRecord buildEvent(String action, String page, String categoryId) {
        // Fields map as action to name and categoryId to data, so callers must keep this parameter
        // order.
        MobileAnalysis.EventRecord mEvent = new MobileAnalysis.EventRecord();
        mEvent.page = page;
        mEvent.startTime = System.currentTimeMillis();
        mEvent.name = action;
        mEvent.data = categoryId;
        return mEvent;
    }

    @Override
    public void addPageCreateEvent(String page) {

        MobileAnalysis.getInstance().addPageCreateEvent(page);

    }

    @Override
    public void addPageResumeEvent(String page) {

        MobileAnalysis.getInstance().addPageResumeEvent(page);
    }

    @Override
    public void addPageEvent(String page, String action, String categoryId) {

        // buildEvent takes action before page, so the arguments are reordered here on purpose.
        MobileAnalysis.getInstance().addEvent(buildEvent(action, page, categoryId));
    }

    @Override
    public void addEvent(String action, String value) {
        MobileAnalysis.getInstance().addEvent(action, value);
    }

    @Override
    public void addUrlEvent(String url, long speed, long size, int code, String message) {
        MobileAnalysis.getInstance().addUrlEvent(url,speed,size,code,message);
    }

    /**
     * Scans every config param, and the last one whose key matches wins. Returns null when none
     * match.
     */
    @Override
    public String getConfigParam(String key) {
        String value = null;
        for(MobileAnalysis.ConfigParam param : MobileAnalysis.getInstance().getConfigParams()) {
            // With params (a,1), (b,2), (a,3) and key "a", value becomes "1", stays "1", then
            // becomes "3".
            value = param.name.equals(key) ? param.value : value;
        }
        return value;
    }
}
