/*
 * Collects app analytics on one background worker thread: custom events are batched in memory,
 * appended to encoded cache files per session, and uploaded over HTTP with a header of app and
 * device fields. A single instance, created when the class loads, holds the app key, device
 * fields, session times and remote config state that every method reads. init must run first so
 * the app key, device id and application context exist. startSession then requests remote config,
 * uploads the event and crash caches and saves any logged crash, and endSession flushes pending
 * events and uploads them.
 */
package com.netease.tech.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAnalysis {
    /**
     * Created in the static block after the native library load is attempted, so the instance
     * exists even when loading fails.
     */
    private static final MobileAnalysis INSTANCE;
    /**
     * True only when System.loadLibrary succeeded. While it is false, readCache and writeCache do
     * nothing, so cache files are neither read nor written.
     */
    private static boolean libraryLoaded = false;
    /**
     * Static, so a URL given to one init call stays for later calls that pass null or empty.
     */
    private static String baseUrl = null;
    /**
     * Default-preference key under which checkAppKeyChanged keeps the app key the caches were last
     * written with.
     */
    static String appIdKey = "key_appid";
    /**
     * Broadcast action sent after each config reply or failure, with the boolean extra "result"
     * and, on failure, a "content" reason.
     */
    public static final String CONFIG_PARAMS_UPDATE = "com.netease.mobileagent.CONFIG_PARAMS_UPDATE";

    /**
     * Non-null only between startSession and a successful unregister in endSession; the null check
     * in startSession keeps it from being registered twice.
     */
    NetworkReceiver networkReceiver;

    private class NetworkReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Retries the config request only when the last attempt failed and a network is up, so
            // connectivity changes while config is fine or still in flight do nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && MobileAnalysis.this.configState == MobileAnalysis.this.STATE_FAILED && MobileAnalysis.this.isNetworkAvailable(MobileAnalysis.this.appContext)) {
                MobileAnalysis.this.requestConfig();
            }
        }

        public NetworkReceiver() {
        }

        public void register(Context context) {
            IntentFilter f = new IntentFilter();
            f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (context != null) {
                context.registerReceiver(this, f);
            }
        }

        public void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        }
    }

    private final int mode = 1;
    /**
     * Set by startSession and cleared by endSession; config refreshes and failure retries are
     * scheduled and run only while it is true.
     */
    private boolean sessionActive = false;
    /**
     * Counts config failures; reset by startSession and by a successful config reply.
     * onConfigFailed schedules its timed retry only while the count is below 2.
     */
    private int failCount = 0;
    private Handler workerHandler;
    /**
     * Read and set under the addEvent lock: true while a delayed flush is pending, so a burst of
     * events shares one flush.
     */
    private boolean flushScheduled;
    /**
     * Together with deviceId forms the session id "deviceId_sessionStart" that groups cached
     * events, e.g. "abc123_1000" for device "abc123" started at 1000 ms.
     */
    private long sessionStart;
    private long sessionEnd;
    private String appKey;
    private String appVersion;
    private String channel;
    /**
     * Channel passed to init; when non-empty it replaces the manifest Channel value in
     * initDeviceInfo.
     */
    private String channelOverride;
    private String deviceId;
    private String resolution;
    private String deviceModel;
    private String osVersion;
    private String userCode;
    private String xData;
    private String simOperator;
    private String networkType;
    /**
     * Id passed to init, used as the last device id candidate when neither the telephony id nor
     * the Wi-Fi MAC passes isValidDeviceId.
     */
    private String fallbackId;

    /**
     * Pending events not yet written to the cache; touched inside the synchronized addEvent and
     * flushEvents.
     */
    ArrayList<EventRecord> events = new ArrayList();
    /**
     * Copy-on-write so callers of getConfigParams can iterate while parseConfig clears and refills
     * it on the worker thread.
     */
    List<ConfigParam> configParams = new CopyOnWriteArrayList();
    private Context appContext;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * initializes the class. Config retries and refreshes are timed here and then hand the request
     * back to the worker.
     */
    Handler uiHandler = new Handler();
    final int STATE_OK = 1;
    final int STATE_FAILED = 2;
    final int STATE_REQUESTING = 3;
    /**
     * 0 until the first config request, then STATE_REQUESTING, STATE_OK or STATE_FAILED as set by
     * requestConfig, postJson and onConfigFailed.
     */
    private int configState = 0;

    /**
     * One custom event as stored in a session's "e" array. addEvent(String, String, String) sets
     * startTime only, so endTime stays 0 unless the caller fills it.
     */
    public static class EventRecord {
        public String name;
        public String page;
        public String data;
        public long startTime;
        public long endTime;
    }

    /**
     * One remote config entry parsed from "pname", "pvalue" and "prefresh"; a refresh above 0 asks
     * postJson to request config again after that long.
     */
    public static class ConfigParam {
        public String name;
        public String value;
        int refresh;
    }

    /**
     * Starts the dedicated worker thread and shares its handler with AnalysisTracker, so tasks
     * from both run one at a time in posting order.
     */
    private MobileAnalysis() {
        HandlerThread t = new HandlerThread("ntes_analysis");
        t.start();
        this.workerHandler = new Handler(t.getLooper());
        AnalysisTracker.getInstance().setHandler(this.workerHandler);
    }

    public static MobileAnalysis getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy; its contents are replaced on each config reply.
     */
    public List<ConfigParam> getConfigParams() {
        return this.configParams;
    }

	@Deprecated
	public void init(Context context, String Id, String strUserCode) {
        init(context, Id, strUserCode, null, null);

        // Runs after the full init chain, which has already initialized the tracker with a null
        // xData, so the tracker is initialized a second time with the two-argument form.
        AnalysisTracker.getInstance().init(context, Id);
    }

    public void init(Context context, String Id, String strUserCode, String strXData,
                     String channel) {
        init(context, Id, strUserCode, strXData, channel, null);
    }

    public void init(Context context, String Id, String strUserCode, String strXData,
                     String channel, String url) {
        // With a null context the call does nothing, leaving appKey, device fields and appContext
        // unset.
        if (context != null) {
            setBaseUrl(url);

            this.appContext = context.getApplicationContext();
            this.fallbackId = Id;
            this.userCode = strUserCode;
            this.xData = strXData;
            this.channelOverride = channel;

            // Must run before checkAppKeyChanged, which compares the appKey read here from the
            // manifest. Its false return is not checked, so init goes on with whatever fields were
            // filled.
            initDeviceInfo(context);
            checkAppKeyChanged(context);

            AnalysisTracker.getInstance().init(context, Id, xData);
        }
    }

    protected void setBaseUrl(String url) {
        if (url != null && url.length() > 0) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            baseUrl = url;
        }
    }

    private void checkAppKeyChanged(Context context) {
        String prevAppKey = PreferenceManager.getDefaultSharedPreferences(context).getString(appIdKey, null);
        // Cache files are encoded with the app key, so when the stored key is missing or differs,
        // both caches are deleted and the new key recorded. For example, changing APPKEY from "a"
        // to "b" drops everything cached under "a".
        if (TextUtils.isEmpty(prevAppKey) || !TextUtils.equals(this.appKey, prevAppKey)) {
            deleteCache(context, "com_netease_tech_event");
            deleteCache(context, "com_netease_tech_error");

            SharedPreferences.Editor appKeyEditor =
                    PreferenceManager.getDefaultSharedPreferences(context).edit();
            appKeyEditor.putString(appIdKey, this.appKey);
            appKeyEditor.commit();
        }
    }

    /**
     * Falls back to the built-in default until setBaseUrl stores a value.
     */
    private String getBaseUrl() {
        if (baseUrl == null) {
            return "http://analytics.example/";
        }

        return baseUrl;
    }

    /**
     * Endpoint for config requests; requestConfig adds an appcode query parameter to it.
     */
    private String getSessionUrl() {
        return getBaseUrl() + "cst";
    }

    /**
     * Endpoint used by uploadCache and sendCrashMsg for cached and immediate report uploads.
     */
    private String getDataUrl() {
        return getBaseUrl() + "cdp";
    }

    private String getHttpsFailUrl() {
        return getBaseUrl() + "https_fail";
    }

    private String getCustomLogUrl() {
        return getBaseUrl() + "custom_log";
    }

    protected String getPerformanceUrl() {
        return getBaseUrl() + "pfm";
    }

    static {
        // A load failure is only printed and libraryLoaded stays false. Cache reads and writes are
        // then skipped, and the other callers of method1 and method2 catch the
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("ntes_lottery");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        INSTANCE = new MobileAnalysis();
    }

    public void setXData(String strXData) {
        this.xData = strXData;
    }

    /**
     * Returns "unknown" without the network-state permission (a checkPermission result other than
     * 0, PERMISSION_GRANTED) or without a connected network. It returns "WIFI" when network type 1
     * is connected, and otherwise the subtype name of connected type 0, e.g. "LTE".
     */
    public String getAccess(Context ctx) {
        if (ctx.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",
                ctx.getPackageName()) != 0) {
            return "unknown";
        }
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (connManager == null) {
            return "unknown";
        }

        NetworkInfo netWifi = connManager.getNetworkInfo(1);
        if (netWifi != null && netWifi.getState() == NetworkInfo.State.CONNECTED) {
            return "WIFI";
        }

        NetworkInfo netMobil = connManager.getNetworkInfo(0);
        if (netMobil == null || netMobil.getState() != NetworkInfo.State.CONNECTED) {
            return "unknown";
        }

        return netMobil.getSubtypeName();
    }



    public void addEvent(String name, String page) {
        addEvent(name, page, null);
    }

    /**
     * Batches events: the first event after a flush schedules one flush on the worker 5 s later,
     * and events added before it runs go out in that same flush.
     */
    public synchronized void addEvent(EventRecord e) {
        this.events.add(e);

        if (!this.flushScheduled) {
            this.flushScheduled = true;
            this.workerHandler.postDelayed(new Runnable() {
                public void run() {
                    MobileAnalysis.this.flushEvents(MobileAnalysis.this.appContext);
                    MobileAnalysis.this.flushScheduled = false;
                }
            }, 5000L);
        }
    }

    public void addEvent(String name, String page, String data) {
        EventRecord e = new EventRecord();
        e.name = name;
        e.page = page;
        e.data = data;
        // The start time is taken on the calling thread when the event is added, not when it is
        // flushed.
        e.startTime = System.currentTimeMillis();
        addEvent(e);
    }

    public void addPageCreateEvent(String name) {
        AnalysisTracker.getInstance().addPageCreateEvent(name);
    }

    public void addPageResumeEvent(String name) {
        AnalysisTracker.getInstance().addPageResumeEvent(name);
    }

    public void addUrlEvent(String url, long startTime, long endTime, int code, String msg) {
        AnalysisTracker.getInstance().addUrlEvent(url, startTime, endTime, code, msg);
    }

    public void addLaunchStartEvent() {
        AnalysisTracker.getInstance().addLaunchStartEvent();
    }

    public void addLaunchFinishEvent() {
        AnalysisTracker.getInstance().addLaunchFinishEvent();
    }

    /**
     * Separate preference file that keeps the channel first stored by initDeviceInfo.
     */
    private SharedPreferences getHeaderPrefs(Context context) {
        return context.getSharedPreferences("com_netease_tech_event_header", 0);
    }

    /**
     * Requires at least 10 characters before trimming and, after trimming, at least one character
     * other than '0' and ':'. Null, "00:00:00:00:00:00" and "0000000000" fail, while "3549870012"
     * passes.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (deviceId == null || deviceId.length() < 10) {
            return false;
        }
        deviceId = deviceId.trim();
        for (int i = 0; i < deviceId.length(); i++) {
            if (deviceId.charAt(i) != '0' && deviceId.charAt(i) != ':') {
                return true;
            }
        }

        return false;
    }

    private boolean initDeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for info.metaData to be filled.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 128);
            if (info == null) {
                AnalysisLog.error("ntes_analysis", "info is null.");
                return false;
            }

            // Prefers a non-empty APPBI_APPKEY meta-data value and otherwise uses APPKEY. APPKEY
            // and VERSION must be present, since toString on a missing value throws out of init.
            if (info.metaData.containsKey("APPBI_APPKEY") && !TextUtils.isEmpty(info.metaData.get("APPBI_APPKEY").toString())) {
                this.appKey = info.metaData.get("APPBI_APPKEY").toString();
            } else {
                this.appKey = info.metaData.get("APPKEY").toString();
            }

            this.appVersion = info.metaData.get("VERSION").toString();
            // A non-empty channel from init wins; otherwise the manifest Channel value is used,
            // and failing that the literal "example".
            if (TextUtils.isEmpty(this.channelOverride)) {
                Object channelValue = info.metaData.get("Channel");
                this.channel = channelValue != null ? channelValue.toString() : null;
                if (this.channel == null) {
                    this.channel = "example";
                }
            } else {
                this.channel = this.channelOverride;
            }

            TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returning here leaves deviceModel, deviceId, resolution and the remaining fields
            // unset.
            if (telephoneManager == null) {
                AnalysisLog.warn("ntes_analysis", "No IMEI.");
                return false;
            }

            this.deviceModel = Build.MODEL;
            this.osVersion = Build.VERSION.RELEASE;
            this.networkType = getAccess(context);
            this.simOperator = telephoneManager.getSimOperatorName();

            // getDeviceId throws SecurityException without the phone-state permission; that case
            // falls through to the MAC and fallback candidates.
            try {
                this.deviceId = telephoneManager.getDeviceId();
            } catch (SecurityException e) {
                this.deviceId = null;
            }
            // Tries candidates in order: telephony device id, Wi-Fi MAC, then the Id given to
            // init. A MAC equal to the fixed value below is rejected as well. If no candidate
            // passes, the method returns false before resolution and channel are stored.
            boolean validId = isValidDeviceId(this.deviceId);
            if (!validId) {
                WifiManager wm = (WifiManager) context.getSystemService("wifi");
                WifiInfo wi = wm.getConnectionInfo();
                this.deviceId = wi.getMacAddress();
                validId = isValidDeviceId(this.deviceId) && !"02:00:00:00:00:00".equals(this.deviceId);
                if (!validId) {
                    AnalysisLog.warn("ntes_analysis", "No WIFI MAC..");
                    this.deviceId = fallbackId;
                    validId = isValidDeviceId(this.deviceId);
                    if (!validId) {
                        return false;
                    }
                }
            }

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService("window");
            wm.getDefaultDisplay().getMetrics(dm);
            // Stored as width*height in pixels, e.g. "1080*1920".
            this.resolution = dm.widthPixels + "*" + dm.heightPixels;

            SharedPreferences header = getHeaderPrefs(context);
            if (header == null) {
                AnalysisLog.error("ntes_analysis", "header_preferences == null.");
                return false;
            } else {
                SharedPreferences.Editor editor = header.edit();
                // The first channel ever stored wins: later runs take the saved value even when
                // init passes another one. For example, stored "A" with an override of "B" still
                // reports "A".
                String ca = header.getString("channel", "");
                if (TextUtils.isEmpty(ca)) {
                    editor.putString("channel", this.channel);
                } else {
                    this.channel = ca;
                }
                editor.commit();
            }
        } catch (PackageManager.NameNotFoundException namenotfound) {
            AnalysisLog.debug("ntes_analysis", "NameNotFoundException", namenotfound);
        }

        return true;
    }

    /**
     * Tasks posted here run on the single worker thread in posting order: config request, event
     * cache upload, crash capture, then error cache upload. So a crash saved by saveCrashLog is in
     * the error cache before its upload reads the file.
     */
    public void startSession(Context context) {
        AnalysisTracker.getInstance().startSession(context);

        // Resets the failure count so a new session gets its timed config retry back.
        this.failCount = 0;
        // Set before requestConfig posts its task, so the request's session id uses the new start
        // time.
        this.sessionStart = System.currentTimeMillis();
        requestConfig();

        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkReceiver();
            this.networkReceiver.register(this.appContext);
        }

        getInstance().uploadCache(context, "com_netease_tech_event");
        saveCrashLogAsync(context);
        getInstance().uploadCache(context, "com_netease_tech_error");

        this.sessionActive = true;
    }

    public void endSession(Context context) {
        AnalysisTracker.getInstance().endSession(context);

        // Cleared first, so pending retry and refresh timers see no active session and stop
        // requesting config.
        this.sessionActive = false;
        this.sessionEnd = System.currentTimeMillis();
        // flushEvents is posted before the upload on the same worker, so pending events reach the
        // cache file before uploadCache reads it.
        saveEventsAsync(context);
        getInstance().uploadCache(context, "com_netease_tech_event");

        if (this.networkReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. The exception is
            // swallowed, and networkReceiver then stays non-null.
            try {
                this.networkReceiver.unregister(this.appContext);
                this.networkReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the worker, so the logcat dump and file write happen off the caller's thread.
     */
    public void saveCrashLogAsync(Context context) {
        this.workerHandler.post(new Runnable() {
            public void run() {
                MobileAnalysis.this.saveCrashLog(context);
            }
        });
    }

    public void saveEventsAsync(Context context) {
        this.workerHandler.post(new Runnable() {
            public void run() {
                MobileAnalysis.this.flushEvents(context);
            }
        });
    }

    /**
     * Merges pending events into the event cache. If the last cached record has the current
     * session id, the events join its "e" array; otherwise a new record with header "i", id "s"
     * and events "e" is appended. The whole file is then rewritten and the pending list cleared;
     * on a JSONException the events stay pending for the next flush.
     */
    private synchronized void flushEvents(Context context) {
        // With no pending events or no context, nothing is read or written.
        if (this.events.size() != 0 && context != null) {
            JSONArray records = readCache(context, "com_netease_tech_event");
            JSONObject header = buildSessionInfo();
            if (header != null) {
                try {
                    if (records == null) {
                        records = new JSONArray();
                    }

                    JSONObject lastRecord = null;
                    String lastSession = null;
                    if (records.length() > 0) {
                        lastRecord = (JSONObject) records.get(records.length() - 1);
                        if (lastRecord != null) {
                            // getString throws JSONException when a record has no "s", which ends
                            // this flush with the events still pending.
                            lastSession = lastRecord.getString("s");
                        }
                    }

                    String currSessionId = this.deviceId + "_" + this.sessionStart;
                    // Example: after startSession at 1000 on device "abc", the first flush appends
                    // record "abc_1000"; a later flush in the same session adds to that record
                    // instead of creating a second one.
                    if (currSessionId.equals(lastSession)) {
                        JSONArray eventArray = lastRecord.getJSONArray("e");
                        if (eventArray == null) {
                            eventArray = new JSONArray();
                            lastRecord.put("e", eventArray);
                        }

                        JSONObject e;
                        for (EventRecord record : this.events) {
                            e = new JSONObject();
                            // Keys are "n" name, "st" start and "et" end, plus "p" page and "d"
                            // data only when those are non-empty.
                            e.put("n", record.name);
                            e.put("st", record.startTime);
                            e.put("et", record.endTime);
                            if (!TextUtils.isEmpty(record.page)) {
                                e.put("p", record.page);
                            }

                            if (!TextUtils.isEmpty(record.data)) {
                                e.put("d", record.data);
                            }

                            eventArray.put(e);
                        }
                    } else {
                        JSONObject session = new JSONObject();
                        session.put("i", header);
                        session.put("s", currSessionId);

                        JSONObject event = null;
                        JSONArray eventArray = new JSONArray();
                        for (EventRecord record : this.events) {
                            event = new JSONObject();
                            event.put("n", record.name);
                            event.put("st", record.startTime);
                            event.put("et", record.endTime);
                            if (!TextUtils.isEmpty(record.page)) {
                                event.put("p", record.page);
                            }
                            if (!TextUtils.isEmpty(record.data)) {
                                event.put("d", record.data);
                            }

                            eventArray.put(event);
                        }

                        session.put("e", eventArray);
                        records.put(session);
                    }

                    deleteCache(context, "com_netease_tech_event");
                    writeCache(context, records, "com_netease_tech_event");
                    this.events.clear();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the first count records, the ones just uploaded, and keeps the rest: with 5 cached
     * records and count 3, indices 3 and 4 are rewritten. When count covers the whole array, or
     * the cache cannot be read, the file is deleted. After a partial trim, pending in-memory
     * events are flushed into the rewritten file.
     */
    private void trimCache(Context context, String key, int count) {
        JSONArray records = readCache(context, key);
        if (records != null && records.length() > count) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < records.length() - count; i++) {
                    array.put(records.get(count + i));
                }

                deleteCache(context, key);
                writeCache(context, array, key);
                synchronized (this) {
                    flushEvents(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            deleteCache(context, key);
        }
    }

    /**
     * Reverses writeCache: reads the file as text, turns it into bytes with PayloadCodec.decode,
     * decodes them with method2 under the app key and parses a JSON array. Returns null when the
     * native library is not loaded, the file is missing or empty, or any step fails.
     */
    private JSONArray readCache(Context context, String key) {
        JSONArray jsonArray = null;
        FileInputStream fis = null;
        if (libraryLoaded) {
            try {
                fis = context.openFileInput(key);
                StringBuffer bfconfigmap = new StringBuffer();
                byte[] bf = new byte[512];

                while (true) {
                    int len = fis.read(bf);
                    if (len == -1) {
                        break;
                    }

                    String item = new String(bf, 0, len);
                    bfconfigmap.append(item);
                }

                if (bfconfigmap.length() != 0) {
                    MobileAnalysis agent = getInstance();
                    byte[] data = PayloadCodec.decode(bfconfigmap.toString());
                    String textDecodeStr = agent.method2(data, appKey);
                    jsonArray = new JSONArray(textDecodeStr);
                }
            } catch (UnsatisfiedLinkError ignore) {
                ignore.printStackTrace();
            } catch (FileNotFoundException ignore) {
                AnalysisLog.debug("ntes_analysis", "getCachedMessageBody FileNotFoundException");
            } catch (OutOfMemoryError ignore) {
                AnalysisLog.error("ntes_analysis", "OutOfMemoryError");
            } catch (JSONException ignore) {
                AnalysisLog.debug("ntes_analysis", "Fail to construct json message.");
            } catch (Exception ignore) {
                AnalysisLog.debug("ntes_analysis", "getCachedMessageBody Exception");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignore) {
                        AnalysisLog.error("ntes_analysis", "FileInputStream close IOException");
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Stores records as JSON text encoded by method1 with the app key, then PayloadCodec.encode,
     * written as UTF-8; mode 0 replaces the file. Does nothing when the native library is not
     * loaded, and I/O errors are swallowed.
     */
    private void writeCache(Context context, JSONArray records, String key) {
        if (libraryLoaded) {
            try {
                FileOutputStream fos = context.openFileOutput(key, 0);
                MobileAnalysis agent = getInstance();
                byte[] output = agent.method1(records.toString(), this.appKey);
                String textEncodeStr = PayloadCodec.encode(output);
                fos.write(textEncodeStr.getBytes("utf-8"));
                fos.close();
            } catch (UnsatisfiedLinkError ignore) {
                ignore.printStackTrace();
            } catch (FileNotFoundException ignore) {
            } catch (IOException ignore) {
            } catch (OutOfMemoryError ignore) {
            }
        }
    }

    /**
     * Header sent as "i" in every session record and config request. The optional fields "op",
     * "uc" and "x" appear only when non-empty, and "bg" and "nd" are written as strings. put with
     * a null value leaves its key out, e.g. there is no "u" when deviceId is null.
     */
    private JSONObject buildSessionInfo() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("u", this.deviceId);
            ret.put("sv", "1");
            ret.put("id", this.appKey);
            ret.put("v", this.appVersion);
            ret.put("c", this.channel);
            ret.put("r", this.resolution);
            ret.put("nt", this.networkType);

            if (!TextUtils.isEmpty(this.simOperator)) {
                ret.put("op", this.simOperator);
            }

            ret.put("bg", "" + this.sessionStart);
            // sessionEnd is 0 until the first endSession, and during the next session it still
            // holds the previous session's end.
            ret.put("nd", "" + this.sessionEnd);

            if (!TextUtils.isEmpty(this.userCode)) {
                ret.put("uc", this.userCode);
            }

            ret.put("m", this.deviceModel);
            ret.put("o", this.osVersion);

            if (!TextUtils.isEmpty(this.xData)) {
                ret.put("x", this.xData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Appends one record with header "i", session id "s" and crash object "f" ({"c": log text,
     * "t": capture time}) to the error cache, but only when CatchLogError found a crash.
     */
    private void saveCrashLog(Context context) {
        if (context != null) {
            String crashlog = CatchLogError(context);
            if (!TextUtils.isEmpty(crashlog)) {
                JSONArray crashes = readCache(context, "com_netease_tech_error");
                JSONObject session = new JSONObject();
                JSONObject headers = buildSessionInfo();
                try {
                    session.put("i", headers);
                    session.put("s", this.deviceId + "_" + this.sessionStart);
                    JSONObject crash = new JSONObject();
                    crash.put("c", crashlog);
                    crash.put("t", System.currentTimeMillis());
                    session.put("f", crash);
                    if (crashes == null) {
                        crashes = new JSONArray();
                    }
                    crashes.put(session);
                    deleteCache(context, "com_netease_tech_error");
                    writeCache(context, crashes, "com_netease_tech_error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dumps the log buffer once and keeps AndroidRuntime error lines. It returns them only when
     * some line mentions "exception" in any letter case and some line contains the package name;
     * otherwise it returns "". The log is then cleared so the same lines are not read on the next
     * call, and any failure to run logcat yields "".
     */
    public String CatchLogError(Context context) {
        if (context == null) {
            return "";
        }

        String ret = "";
        try {
            String pkg = context.getPackageName();
            List<String> argList = new ArrayList();
            argList.add("logcat");
            argList.add("-d");
            argList.add("-v");
            argList.add("raw");
            argList.add("-s");
            argList.add("AndroidRuntime:E");
            argList.add("-p");
            argList.add(pkg);

            Process pr = Runtime.getRuntime().exec(argList.toArray(new String[argList.size()]));

            boolean hasFatalError = false;
            boolean hasPkg = false;
            String callstack = "";

            BufferedReader br = new BufferedReader(new InputStreamReader(pr.getInputStream()), 1024);
            String line = br.readLine();

            while (line != null) {
                // Lines containing "thread attach failed" are left out of the text but still count
                // toward both checks.
                if (line.indexOf("thread attach failed") < 0) {
                    callstack += line + "\n";
                }

                if (!hasFatalError && line.toLowerCase().indexOf("exception") >= 0) {
                    hasFatalError = true;
                }

                if (!hasPkg && line.indexOf(pkg) >= 0) {
                    hasPkg = true;
                }

                line = br.readLine();
            }
            br.close();
            pr.destroy();
            int size = callstack.length();
            if (size > 0 && hasFatalError && hasPkg) {
                ret += callstack;
            }
            try {
                // Clearing runs even when nothing is returned, and a failure here is only logged.
                Process clear = Runtime.getRuntime().exec("logcat -c");
                clear.waitFor();
                clear.destroy();
            } catch (Exception e) {
                AnalysisLog.error("MobileAgent", "Failed to clear log");
            }
        } catch (Exception e) {
            AnalysisLog.error("MobileAgent", "Failed to catch error log");
        }

        return ret;
    }

    private void deleteCache(Context context, String key) {
        if (context != null) {
            context.deleteFile(key);
        }
    }

    /**
     * Posts the config request to the worker: a one-record array with the session header and an
     * empty "e" array is encoded like the caches and wrapped as {"p": appKey, "d": encoded}. The
     * state becomes STATE_REQUESTING only after encoding succeeds; without the native library the
     * error is printed and the state is left as it was.
     */
    private void requestConfig() {
        this.workerHandler.post(new Runnable() {
            public void run() {
                try {
                    JSONArray requestArr = new JSONArray();
                    JSONObject session = new JSONObject();
                    session.put("i", MobileAnalysis.this.buildSessionInfo());
                    session.put("s", MobileAnalysis.this.deviceId + "_" + MobileAnalysis.this.sessionStart);
                    session.put("e", new JSONArray());

                    requestArr.put(session);
                    byte[] input = MobileAnalysis.getInstance().method1(requestArr.toString(), MobileAnalysis.this.appKey);
                    String textEncodeStr = PayloadCodec.encode(input);
                    JSONObject postData = new JSONObject();
                    postData.put("p", MobileAnalysis.this.appKey);
                    postData.put("d", textEncodeStr);
                    String jsonStr = postData.toString();
                    MobileAnalysis.this.configState = MobileAnalysis.this.STATE_REQUESTING;
                    // With isConfig true, postJson parses the reply into configParams and updates
                    // the state and failure count.
                    MobileAnalysis.this.postJson(getSessionUrl() + "?appcode=" + MobileAnalysis.this.appKey, jsonStr, true);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Posts to the worker: reads the encoded cache file as is, decodes a copy only to count its
     * records, and sends the stored text unchanged as "d". After a successful send, the first
     * reportsLen records are trimmed away, or the whole file is deleted when the count is 0
     * because decoding failed. A missing file, no network or a failed send leave the file in
     * place.
     */
    private void uploadCache(Context context, String key) {
        if (context != null) {
            this.workerHandler.post(new Runnable() {
                public void run() {
                    try {
                        FileInputStream fis = context.openFileInput(key);
                        StringBuffer stringBuffer = new StringBuffer();
                        byte[] bf = new byte[512];

                        while (true) {
                            int len = fis.read(bf);
                            if (len == -1) {
                                break;
                            }

                            String item = new String(bf, 0, len);
                            stringBuffer.append(item);
                        }

                        fis.close();
                        if (stringBuffer.length() != 0) {
                            int reportsLen;
                            try {
                                byte[] data = PayloadCodec.decode(stringBuffer.toString());
                                String textDecodeStr = MobileAnalysis.getInstance().method2(data, MobileAnalysis.this.appKey);
                                reportsLen = new JSONArray(textDecodeStr).length();
                            } catch (UnsatisfiedLinkError e) {
                                e.printStackTrace();
                                reportsLen = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                                reportsLen = 0;
                            }
                            JSONObject postData = new JSONObject();
                            try {
                                postData.put("p", MobileAnalysis.this.appKey);
                                postData.put("d", stringBuffer);
                                boolean isAvailable = MobileAnalysis.this.isNetworkAvailable(context);
                                if (isAvailable && MobileAnalysis.this.postJson(getDataUrl(), postData.toString(), false)) {
                                    // drop the records that were just sent
                                    if (reportsLen > 0) {
                                        MobileAnalysis.this.trimCache(context, key, reportsLen);
                                    } else {
                                        MobileAnalysis.this.deleteCache(context, key);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    /**
     * Builds the crash record on the calling thread, so its header and session id reflect that
     * moment, then sends it on the worker straight to the data endpoint. It is not written to the
     * error cache, so a skipped or failed send drops it.
     */
    public void sendCrashMsg(Context ctx, String crashlog) {
        JSONArray crashes = new JSONArray();
        JSONObject session = new JSONObject();
        JSONObject headers = buildSessionInfo();
        try {
            session.put("i", headers);
            session.put("s", this.deviceId + "_" + this.sessionStart);
            JSONObject crash = new JSONObject();
            crash.put("c", crashlog);
            crash.put("t", System.currentTimeMillis());
            session.put("f", crash);
            crashes.put(session);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JSONArray arr = crashes;
        final Context context = ctx;
        this.workerHandler.post(new Runnable() {
            public void run() {
                JSONObject postData = new JSONObject();

                try {
                    MobileAnalysis agent = MobileAnalysis.getInstance();
                    byte[] input = agent.method1(arr.toString(), MobileAnalysis.this.appKey);
                    String textEncodeStr = PayloadCodec.encode(input);
                    postData.put("p", MobileAnalysis.this.appKey);
                    postData.put("d", textEncodeStr);
                    boolean isValid = MobileAnalysis.this.isNetworkAvailable(context);
                    if (isValid && MobileAnalysis.this.postJson(getDataUrl(), postData.toString(), false)) {
                        AnalysisLog.debug("ntes_analysis", "data:" + postData.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true for a null context. Otherwise it needs an active network, records that
     * network's lower-case type name in networkType, and then requires network type 0 or type 1 to
     * be connected.
     */
    private boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (connManager == null) {
            return false;
        }

        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        try {
            // Overwrites the value from getAccess, so later headers carry a lower-case type name
            // such as "mobile" instead of a subtype such as "LTE".
            this.networkType = info.getTypeName().toLowerCase();
        } catch (Exception ignore) {
        }

        NetworkInfo netWifi = connManager.getNetworkInfo(0);
        if (netWifi == null || netWifi.getState() != NetworkInfo.State.CONNECTED) {
            netWifi = connManager.getNetworkInfo(1);
            if (netWifi == null || netWifi.getState() != NetworkInfo.State.CONNECTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Posts the text as UTF-8 to the https_fail endpoint on the worker; the response code is only
     * logged.
     */
    public void sendErrorLog(final String errorlog) {
        this.workerHandler.post(new Runnable() {
            public void run() {
                MobileAnalysis.this.postString(MobileAnalysis.this.getHttpsFailUrl(), errorlog);
            }
        });
    }

    /**
     * The body is "name=<name>&zip=<isGzip>&data=" followed by the raw bytes. isGzip only sets the
     * flag, and the bytes are sent as given, e.g. doGzip output when the caller compressed them.
     * An empty name or null data sends nothing.
     */
    public void sendCustomLog(final String name, final boolean isGzip, final byte[] data) {
        if (!TextUtils.isEmpty(name) && data != null) {
            this.workerHandler.post(new Runnable() {
                public void run() {
                    try {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        String value = "name=" + name + "&zip=" + isGzip + "&data=";
                        outputStream.write(value.getBytes("utf-8"));
                        outputStream.write(data);
                        MobileAnalysis.this.postBytes(MobileAnalysis.this.getCustomLogUrl(), outputStream.toByteArray());
                        outputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * An empty name or data sends nothing; the text goes out as UTF-8 with zip=false.
     */
    public void sendCustomLog(String name, String data) {
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(name)) {
            try {
                sendCustomLog(name, false, data.getBytes("utf-8"));
            } catch (UnsupportedEncodingException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Returns the complete gzip stream of data, or null when compression fails.
     */
    public byte[] doGzip(byte[] data) {
        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gip = null;

        try {
            gip = new GZIPOutputStream(baos);
            gip.write(data);
            gip.flush();
            // finish writes the gzip trailer, so the bytes taken next form a complete stream.
            gip.finish();
            result = baos.toByteArray();
        } catch (Exception ignore) {
        } finally {
            if (gip != null) {
                try {
                    gip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * POST with 10 s connect and 30 s read timeouts whose status is only logged; errors are
     * swallowed. The client is built per call, and its connection manager is shut down afterwards.
     */
    private void postBytes(String url, byte[] data) {
        HttpPost http = new HttpPost(url);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        HttpClient client = new DefaultHttpClient(params);
        HttpHelper.configure(client, this.appContext);

        try {
            ByteArrayEntity bae = new ByteArrayEntity(data);
            http.setEntity(bae);
            HttpResponse resp = client.execute(http);
            int code = resp.getStatusLine().getStatusCode();
            AnalysisLog.debug("ntes_analysis", "Sent message " + code);
        } catch (ClientProtocolException e) {
            AnalysisLog.error("ntes_analysis", "ClientProtocolException,Failed to send message.");
        } catch (IOException e) {
            AnalysisLog.error("ntes_analysis", "IOException,Failed to send message.");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    private void postString(String url, String strBody) {
        try {
            byte[] body = strBody.getBytes("UTF-8");
            postBytes(url, body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for HTTP 200, with 10 s connect and read timeouts. With isConfig true, a
     * 200 reply sets STATE_OK, resets failCount, parses the body into configParams, may schedule a
     * refresh and broadcasts the result. Any other code or exception goes through onConfigFailed.
     */
    private boolean postJson(String url, String strBody, boolean isConfig) {
        boolean valid = true;
        HttpPost http = new HttpPost(url);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);

        HttpClient client = new DefaultHttpClient(params);
        SocketFactory sf = new SocketFactory() {
            public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
            {
                return null;
            }

            public Socket createSocket()
            {
                return null;
            }

            public boolean isSecure(Socket sock)
            {
                return true;
            }
        };

        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 443));
        HttpHelper.configure(client, this.appContext);

        try {
            byte[] body = strBody.getBytes("UTF-8");
            ByteArrayEntity bae = new ByteArrayEntity(body);
            http.setEntity(bae);
            HttpResponse resp = client.execute(http);
            int code = resp.getStatusLine().getStatusCode();
            if (code == 200) {
                AnalysisLog.debug("ntes_analysis", "Sent message ok");

                if (isConfig) {
                    this.configState = STATE_OK;
                    this.failCount = 0;
                    Intent intent = new Intent();
                    intent.setAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");

                    InputStream instream = resp.getEntity().getContent();
                    Header contentEncoding = resp.getEntity().getContentEncoding();
                    // The body is gunzipped when the Content-Encoding header mentions gzip.
                    if (contentEncoding != null && contentEncoding.getValue() != null &&
                            contentEncoding.getValue().contains("gzip")) {
                        instream = new GZIPInputStream(instream);
                    }

                    byte[] respData = readAll(instream);
                    if (respData == null) {
                        intent.putExtra("result", false);
                        intent.putExtra("content", "stream to byte[] error");
                        // A read failure still leaves the state at STATE_OK; only the broadcast
                        // carries result false.
                        this.appContext.sendBroadcast(intent);
                    } else {
                        String result = new String(respData, "utf-8");
                        parseConfig(result);

                        // longest refresh interval (in hours) among the received parameters
                        int needInterval = -1;
                        // Example: params with prefresh 2, 0 and 6 give needInterval 6, so
                        // requestConfig runs again after 6 * 60 * 60 * 1000 = 21,600,000 ms. If
                        // every value is 0 or less, nothing is scheduled.
                        for (ConfigParam item : this.configParams) {
                            if (item.refresh > 0) {
                                if (needInterval < item.refresh) {
                                    needInterval = item.refresh;
                                }
                            }
                        }

                        // The refresh is armed only while a session is active. It is timed on
                        // uiHandler and posts the request back to the worker.
                        if (needInterval > 0 && this.sessionActive) {
                            this.uiHandler.postDelayed(new Runnable() {
                                public void run() {
                                    MobileAnalysis.this.requestConfig();
                                }
                            }, needInterval * 60 * 60 * 1000L);
                        }

                        intent.putExtra("result", true);
                        this.appContext.sendBroadcast(intent);
                    }

                    if (instream != null) {
                        try {
                            instream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                AnalysisLog.debug("ntes_analysis", "Failed to send message.");
                if (isConfig) {
                    onConfigFailed("httpCode=" + code);
                }
                valid = false;
            }
        } catch (ClientProtocolException e) {
            AnalysisLog.error("ntes_analysis", "ClientProtocolException,Failed to send message.");
            if (isConfig) {
                onConfigFailed(e.getMessage());
            }
            valid = false;
        } catch (Exception e) {
            // Any other failure, including I/O errors while reading the body, logs the request
            // body and counts as a config failure.
            AnalysisLog.error("ntes_analysis", strBody.toString());
            if (isConfig) {
                onConfigFailed(e.getMessage());
            }
            valid = false;
        } finally {
            client.getConnectionManager().shutdown();
        }

        return valid;
    }

    /**
     * Clears the list before parsing, so an unparsable body leaves it empty, and a bad entry
     * midway keeps only the entries parsed before it. Each object needs "pname", "pvalue" and
     * "prefresh".
     */
    private void parseConfig(String strBody) {
        this.configParams.clear();
        try {
            JSONArray jsonArray = new JSONArray(strBody);
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject obj = jsonArray.getJSONObject(m);
                ConfigParam item = new ConfigParam();
                item.name = obj.getString("pname");
                item.value = obj.getString("pvalue");
                item.refresh = obj.getInt("prefresh");
                this.configParams.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks config as failed, broadcasts result false with the reason as "content", and on the
     * first failure since the last reset schedules one retry 30 s later. That retry runs only if
     * the state is still STATE_FAILED (2) and a session is active. After that, only connectivity
     * changes trigger retries until startSession or a successful reply resets failCount.
     */
    private void onConfigFailed(String content) {
        this.configState = this.STATE_FAILED;
        this.failCount++;
        Intent intent = new Intent();
        intent.setAction(CONFIG_PARAMS_UPDATE);
        intent.putExtra("result", false);
        intent.putExtra("content", content);
        if (this.appContext != null) {
            this.appContext.sendBroadcast(intent);
        }

        if (this.failCount < 2) {
            this.uiHandler.postDelayed(new Runnable() {
                public void run() {
                    if (MobileAnalysis.this.configState == 2) {
                        if (MobileAnalysis.this.sessionActive) {
                            MobileAnalysis.this.requestConfig();
                        }
                    }
                }
            }, 30000L);
        }
    }

    /**
     * Collects the whole stream. Returns null for a null stream or on an IOException, which
     * postJson reports as "stream to byte[] error".
     */
    private byte[] readAll(InputStream is) {
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int length = 0;
        try {
            // Stops at the first read that returns 0 or less, which covers the -1 end of stream.
            while ((length = is.read(buf, 0, buf.length)) > 0) {
                baos.write(buf, 0, length);
            }
        } catch (IOException e) {
            return null;
        }

        return baos.toByteArray();
    }

    // Native payload encoding and decoding keyed by the app key
    public native byte[] method1(String json, String key);

    /**
     * Counterpart of method1: readCache and uploadCache pass it the bytes from PayloadCodec.decode
     * and get JSON text back under the same app key. Like method1, it throws UnsatisfiedLinkError
     * when the library did not load.
     */
    public native String method2(byte[] data, String key);
}
