package com.netease.galaxy;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Galaxy analytics SDK's entry point. Events are recorded into session JSON (see
 * GalaxyEvent, EventTask) on the SDK's own thread; doEvent records an event id with its label as
 * the event group, start/finish record a session start and end, and an activity's start and stop
 * are recorded as one paired page event whose duration is the time between them. Nothing is
 * recorded before init.
 */
public class Galaxy {

    private static final String PAGE_EVENT = "page";

    public static void init(Context context, GalaxyInitCallback callback) {
        GalaxyRuntime.init(context, callback);
    }

    public static void doEvent(String eventId, String label) {
        if (!GalaxyRuntime.isInitialized()) {
            return;
        }
        GalaxyRuntime.post(new GalaxyEvent(eventId).setEventGroup(label));
    }

    public static void start() {
        if (!GalaxyRuntime.isInitialized()) {
            return;
        }
        GalaxyRuntime.post(new GalaxyEvent("^"));
    }

    public static void finish() {
        if (!GalaxyRuntime.isInitialized()) {
            return;
        }
        GalaxyRuntime.post(new GalaxyEvent("$").markForced());
    }

    public static void onActivityStart(Activity activity) {
        pageEvent(activity);
    }

    public static void onActivityStop(Activity activity) {
        pageEvent(activity);
    }

    private static void pageEvent(Activity activity) {
        if (!GalaxyRuntime.isInitialized()) {
            return;
        }
        GalaxyRuntime.post(new GalaxyEvent(PAGE_EVENT).setEventGroup(activity.getClass().getName()).setCacheOnly());
    }
}
