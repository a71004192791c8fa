package com.c.a.a.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad-conversion tracker SDK's tracker under its obfuscated name (com.c.a.a.b.a_2):
 * a(context, host, event) makes one, c() fires it. The ping cannot be sent from here; it is logged.
 */
public class a_2 {

    private final String host;
    private final String eventId;

    private a_2(String host, String eventId) {
        this.host = host;
        this.eventId = eventId;
    }

    public static a_2 a(Context context, String host, String eventId) {
        return new a_2(host, eventId);
    }

    public void c() {
        Log.d("TrackerFactory", "conversion " + eventId + " for " + host + " not sent");
    }
}
