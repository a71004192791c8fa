package com.netease.galaxy;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Part of the Galaxy analytics SDK stand-in: the base of a recorded event (GalaxyEvent) and the
 * JSON and session-file helpers it uses. run() opens a session when there is none, records the
 * event into the current session file, then hands the written-out sessions on for upload. The
 * analytics server cannot be reached from here, so the upload step only reports how many
 * sessions wait.
 */
abstract class EventTask implements Runnable {

    static final Object LOCK = new Object();

    private static final String SESSION_FILE = "galaxy_session";

    private static String currentSession;

    protected abstract boolean isSessionEvent();

    protected abstract boolean isEndEvent();

    protected abstract String getSessionId();

    protected abstract boolean isSessionEmpty();

    protected abstract void prepareSession();

    protected abstract void finishSession();

    protected abstract void buildEventJson();

    @Override
    public void run() {
        if (GalaxyRuntime.getContext() == null) {
            return;
        }
        synchronized (LOCK) {
            if (isSessionEmpty()) {
                finishSession();
            }
            prepareSession();
            scheduleUpload();
        }
    }

    protected void scheduleUpload() {
        if (GalaxyLog.enabled) {
            GalaxyLog.log("upload not available, sessions waiting: " + SessionArchive.load(GalaxyRuntime.getContext()).length()
                    + (isEndEvent() ? " (session " + getSessionId() + " ended)" : ""));
        }
    }

    static void setCurrentSession(String sessionId) {
        currentSession = sessionId;
    }

    /** the current session file's text, or null */
    static String readCurrentSession(Context context) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(SESSION_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** the session file's JSON when it belongs to sessionId, else null */
    static JSONObject loadSessionJson(Context context, String sessionId) {
        String text = readCurrentSession(context);
        if (text == null || sessionId == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return sessionId.equals(json.optString("s", null)) ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }

    static void saveSessionJson(Context context, String sessionId, JSONObject json) {
        if (json == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(SESSION_FILE, Context.MODE_PRIVATE);
            out.write(json.toString().getBytes("UTF-8"));
            currentSession = sessionId;
        } catch (IOException e) {
            Log.w("Galaxy", "session " + sessionId + " not saved", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** puts a non-empty value under the first of the keys */
    static void putString(JSONObject json, String value, String[] keys) {
        if (json == null || value == null || value.length() == 0 || keys == null || keys.length == 0) {
            return;
        }
        putValue(json, value, keys[0]);
    }

    static void putValue(JSONObject json, Object value, String key) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w("Galaxy", "value for " + key + " not stored", e);
        }
    }

    static String optStringValue(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    static JSONObject optObjectValue(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    static JSONArray optArrayValue(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    static long optLongValue(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    /** the int under the first of the keys that holds one, else 0 */
    static int optIntValue(JSONObject json, String[] keys) {
        if (json != null && keys != null) {
            for (String key : keys) {
                if (json.has(key)) {
                    return json.optInt(key, 0);
                }
            }
        }
        return 0;
    }

    /** copies every value of source into target */
    static void mergeValues(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putValue(target, source.opt(key), key);
        }
    }
}
