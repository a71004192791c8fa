package com.c.a.a.http;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad-conversion tracker SDK's factory. Conversion pings cannot be sent from here;
 * each one the app fires is logged with its host and event id.
 */
public class TrackerFactory {

    public static Tracker create(Context context, String host, String eventId) {
        return new Tracker(host, eventId);
    }

    public static Tracker createTracker(Context context, String host, String eventId) {
        return new Tracker(host, eventId);
    }

    public static class Tracker {
        private final String host;
        private final String eventId;

        Tracker(String host, String eventId) {
            this.host = host;
            this.eventId = eventId;
        }

        public void send() {
            Log.d("TrackerFactory", "conversion " + eventId + " for " + host + " not sent");
        }

        public void start() {
            send();
        }
    }
}
