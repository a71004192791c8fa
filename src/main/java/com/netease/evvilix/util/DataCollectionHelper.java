package com.netease.evvilix.util;

import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.List;
import java.util.Map;

/**
 * 数据采集事件, sent through the app's analysis (events and custom logs).
 */
public class DataCollectionHelper {

    public static void galleryEvent(String uri) {
        addEvent("GalleryEvent", uri);
    }

    /**
     * The watch list as it stands, as JSON.
     */
    public static void hotProductListEvent(List<?> items) {
        addEvent("HotProductListEvent", items == null ? null : JsonSerializer.getInstance().serialize(items));
    }

    public static void loginEvent(String userName) {
        addEvent("LoginEvent", userName);
    }

    public static void watchListTypeEvent(boolean listStyle) {
        addEvent("WatchListTypeEvent", listStyle ? "list" : "grid");
    }

    /**
     * One event for each message, marked with the channel it came through.
     */
    public static void pushMessageReceiveEvent(String[] messages, boolean fromXiaomi) {
        if (messages == null) {
            return;
        }
        for (String message : messages) {
            addEvent(fromXiaomi ? "XMPushMessageReceiveEvent" : "PushMessageReceiveEvent", message);
        }
    }

    public static void doCustomDataCollect(String name, Map data) {
        MobileAnalysis.getInstance().sendCustomLog(name, JsonSerializer.getInstance().serialize(data));
    }

    private static void addEvent(String action, String value) {
        MobileAnalysis.getInstance().addEvent(action, value);
    }
}
