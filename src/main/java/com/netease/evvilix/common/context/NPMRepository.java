/*
 * Static holder of the app's configuration. init, given any context, keeps the application
 * context, rereads the server property and fills the version name and code from the package, the
 * testing flag from the debuggable bit, and the channel and patch id from manifest meta-data;
 * before it runs, the getters return the field defaults and getContext returns null. The product
 * and app ids are fixed constants returned by their getters.
 */
package com.netease.evvilix.common.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.netease.evvilix.common.type.DeviceInfo;

/**
 * 应用配置: product ids, version, channel, patch id, and where the servers are.
 * <p>
 * The servers: the code names its hosts in its URLs. The system property {@value #SERVER_PROPERTY}
 * (read at start and by init), e.g. "http://127.0.0.1:8080", points every http(s) URL at that base
 * instead, keeping path and query; without it the named hosts are used.
 */
public class NPMRepository {

    public static final String SERVER_PROPERTY = "evvilix.server";

    public static final String WX_APP_ID = "wx_evvilix_app";
    public static final String YX_APP_ID = "yx_evvilix_app";
    public static final String WB_APP_ID = "wb_evvilix_app";
    public static final String WB_REDIRECT_URL = "http://app.example/weibo/callback";
    public static final String WB_SCOPE = "all";
    public static final String WB_CONTENT_KEY = "weibo_share_content";

    public static String crashReportId = "evvilix_crash";

    private static final String URS_PRODUCT_ID = "evvilix_silver";
    private static final String PUSH_PRODUCT_ID = "evvilix_silver";
    private static final String XIAOMI_APP_ID = "evvilix_xiaomi_app";
    private static final String XIAOMI_APP_KEY = "evvilix_xiaomi_key";
    private static final String GALAXY_ID = "evvilix_galaxy";
    private static final String DATA_COLLECT_ID = "evvilix_data_collect";
    private static final String APP_ID = "evvilix";
    private static final String MOBILE_TYPE = "android";
    private static final String DEFAULT_CHANNEL = "default";

    private static Context context;
    private static String version = "1.0";
    private static String versionCode = "1";
    private static String channel = DEFAULT_CHANNEL;
    private static String patchId = "unKnown";
    private static boolean testing;
    /**
     * Read when the class loads and again on each init, so a property set before init takes
     * effect.
     */
    private static String server = System.getProperty(SERVER_PROPERTY);
    private static final DeviceInfo deviceInfo = new DeviceInfo();

    public static void init(Context cxt) {
        // Prefers the application context so the long-lived static field does not hold an
        // activity.
        context = cxt.getApplicationContext() != null ? cxt.getApplicationContext() : cxt;
        server = System.getProperty(SERVER_PROPERTY);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a version name keeps the previous value, "1.0" before the first
            // init.
            if (info.versionName != null) {
                version = info.versionName;
            }
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // True only when the build is debuggable.
        testing = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        channel = getCurChannel(context);
        Bundle metaData = getMetaData(context);
        // The meta-data value may be a number or a string; String.valueOf turns either into text,
        // and without the key the previous patch id stays.
        if (metaData != null && metaData.get("PATCH_ID") != null) {
            patchId = String.valueOf(metaData.get("PATCH_ID"));
        }
    }

    /**
     * The URL the app calls for the given one: on the configured server when one is set.
     */
    public static String resolveUrl(String url) {
        // With no URL or no server, including an empty property, the URL is returned unchanged.
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        // Only schemes beginning with "http", in any case, are rewritten; a URL without "://" also
        // stays as it is.
        if (schemeEnd < 0 || !url.substring(0, schemeEnd).toLowerCase().startsWith("http")) {
            return url;
        }
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        // One trailing slash is dropped from the server so the join has no double slash: server
        // "S/" with path "/a" gives "S/a".
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + url.substring(pathStart);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The one DeviceInfo of the app, also handed out by LDAppContext.
     */
    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static String getVersion() {
        return version;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The channel the installed package was built for (meta-data "Channel").
     */
    public static String getCurChannel(Context cxt) {
        // Falls back to "default" when the meta-data or the key is missing or unreadable.
        Bundle metaData = getMetaData(cxt);
        if (metaData != null && metaData.get("Channel") != null) {
            return String.valueOf(metaData.get("Channel"));
        }
        return DEFAULT_CHANNEL;
    }

    public static String getPatchId() {
        return patchId;
    }

    public static boolean isTesting() {
        return testing;
    }

    public static String getUrsProductId() {
        return URS_PRODUCT_ID;
    }

    public static String getPushProductId() {
        return PUSH_PRODUCT_ID;
    }

    public static String getXiaomiAppid() {
        return XIAOMI_APP_ID;
    }

    public static String getXiaomiAppkey() {
        return XIAOMI_APP_KEY;
    }

    public static String getGalaxyId() {
        return GALAXY_ID;
    }

    public static String getDataCollectId() {
        return DATA_COLLECT_ID;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getMobileType() {
        return MOBILE_TYPE;
    }

    public static String getUserAgent() {
        // Built on each call from the current version and channel, e.g. "NPM/1.0 (Android
        // <release>; <model>; default)" before init.
        return "NPM/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + channel + ")";
    }

    private static Bundle getMetaData(Context cxt) {
        try {
            // Any failure, including an unknown package, gives null, which callers treat as no
            // meta-data.
            ApplicationInfo info = cxt.getPackageManager().getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }
}
