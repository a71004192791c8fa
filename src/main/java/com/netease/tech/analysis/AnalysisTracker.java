/*
 * Collects performance events as JSON records in one shared array, held by a single instance.
 * Every record is appended under the instance lock. endSession posts flush to the handler given in
 * setHandler, so without a handler records only pile up. flush needs init first, because it skips
 * sending while appContext is null. Each batch is swapped out before the POST, sent as one JSON
 * body, and merged back in front of newer records if the request fails or returns anything but
 * HTTP 200.
 */
package com.netease.tech.analysis;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 性能统计：记录页面创建/显示、网络请求耗时和启动耗时，会话结束时在工作线程上报到性能接口（pfm）。
 * 上报失败的记录留到下次会话结束再报。
 */
class AnalysisTracker {

    private static final AnalysisTracker INSTANCE = new AnalysisTracker();

    /**
     * Thread that runs flush; while null, endSession records the event but never sends.
     */
    private Handler handler;
    private Context appContext;
    private String appId;
    private String xData;
    private long launchStart;
    /**
     * Pending events, guarded by this; flush replaces the array instead of clearing it.
     */
    private JSONArray records = new JSONArray();

    static AnalysisTracker getInstance() {
        return INSTANCE;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    void init(Context context, String id) {
        init(context, id, null);
    }

    void init(Context context, String id, String xData) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held.
        this.appContext = context.getApplicationContext();
        this.appId = id;
        this.xData = xData;
    }

    void addPageCreateEvent(String name) {
        addRecord("page_create", name, System.currentTimeMillis(), 0, 0, null);
    }

    void addPageResumeEvent(String name) {
        addRecord("page_resume", name, System.currentTimeMillis(), 0, 0, null);
    }

    void addUrlEvent(String url, long startTime, long endTime, int code, String msg) {
        addRecord("url", url, startTime, endTime, code, msg);
    }

    void addLaunchStartEvent() {
        // Wall-clock milliseconds; a second start overwrites an earlier one that was never
        // finished.
        launchStart = System.currentTimeMillis();
    }

    /**
     * Records the launch only when a start was recorded; each start is used once.
     */
    void addLaunchFinishEvent() {
        if (launchStart > 0) {
            addRecord("launch", null, launchStart, System.currentTimeMillis(), 0, null);
            launchStart = 0;
        }
    }

    void startSession(Context context) {
        addRecord("session_start", null, System.currentTimeMillis(), 0, 0, null);
    }

    void endSession(Context context) {
        addRecord("session_end", null, System.currentTimeMillis(), 0, 0, null);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            });
        }
    }

    /**
     * A null name or msg leaves that key out, since JSONObject.put removes a key whose value is
     * null. If building the object fails, the event is dropped and only logged.
     */
    private synchronized void addRecord(String type, String name, long start, long end, int code, String msg) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("name", name);
            record.put("start", start);
            record.put("end", end);
            record.put("code", code);
            record.put("msg", msg);
            records.put(record);
        } catch (JSONException e) {
            AnalysisLog.debug("ntes_analysis", "Fail to construct json message.");
        }
    }

    private void flush() {
        JSONArray sending;
        // The array is swapped under the lock so the network I/O below runs unlocked and new
        // events land in a fresh array. Nothing is sent while the array is empty or init has not
        // run.
        synchronized (this) {
            if (records.length() == 0 || appContext == null) {
                return;
            }
            sending = records;
            records = new JSONArray();
        }
        HttpURLConnection connection = null;
        boolean sent = false;
        try {
            JSONObject body = new JSONObject();
            body.put("p", appId);
            // A null xData leaves key x out of the body.
            body.put("x", xData);
            body.put("d", sending);
            connection = (HttpURLConnection) new URL(MobileAnalysis.getInstance().getPerformanceUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream os = connection.getOutputStream();
            os.write(body.toString().getBytes("utf-8"));
            os.close();
            // Only HTTP 200 counts as delivered; any other code, including other 2xx codes, takes
            // the retry path below.
            sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            AnalysisLog.error("ntes_analysis", "Failed to send performance data.");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Puts the failed batch back ahead of events added during the request, keeping their
        // order. Example: 3 unsent plus 2 new gives 5 records, with the 3 first.
        if (!sent) {
            synchronized (this) {
                for (int i = 0; i < records.length(); i++) {
                    sending.put(records.opt(i));
                }
                records = sending;
            }
        }
    }
}
