/*
 * Declares the statistics reporting calls: page creation and resume, page and plain actions, URL
 * timing with size and status, and a config lookup.
 */
package com.netease.evvilix.publicservice;

/**
 * 统计事件上报
 */
public interface EventWatcherService {

    void addPageCreateEvent(String page);

    void addPageResumeEvent(String page);

    void addPageEvent(String page, String action, String categoryId);

    void addEvent(String action, String value);

    void addUrlEvent(String url, long speed, long size, int code, String message);

    String getConfigParam(String key);
}
