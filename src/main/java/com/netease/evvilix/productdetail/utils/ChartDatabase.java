/*
 * Decides whether the chart data store backed by the Realm library is used, and prepares it.
 * shouldUseRealm recomputes the shared static realmEnabled flag from a remote config parameter,
 * the persisted ChartDBSwitch and ChartDBVersion preferences, and the Android API level. initRealm
 * and applyIntentSettings then act on that result. Any Throwable during set-up turns the flag off
 * and persists the switch as off. Instances read the flag as last set, so what a new instance gets
 * depends on which of these calls ran most recently.
 */
package com.netease.evvilix.productdetail.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.util.Tools;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ChartDatabase {
    /**
     * Starts true and is overwritten by shouldUseRealm and by every failure path; all instances
     * share it.
     */
    public static boolean realmEnabled = true; // 是否启用realm数据库
    protected Realm realm;

    public ChartDatabase() {
        if (isRealmEnabled()) {
            try {
                // A null result is treated like a failure only for this process, because unlike
                // the catch below it persists nothing.
                realm = Realm.l();
                if (realm == null) {
                    setRealmEnabled(false);
                }
            } catch (Throwable t) {
                setRealmEnabled(false);
                // Saving the switch as off with version "all" makes shouldUseRealm report disabled
                // for every app version on later launches, until applyIntentSettings stores new
                // values.
                AppPreference.getInstance().save("ChartDBSwitch", false);
                AppPreference.getInstance().save("ChartDBVersion", "all");
            }
        }
    }

    /**
     * 初始化realm方法
     */
    public static void initRealm(Context context) {
        // shouldUseRealm also writes its result into realmEnabled, so the flag is current before
        // set-up runs.
        if (shouldUseRealm()) {
            try {
                Realm.a(context);
                Realm.c(buildRealmConfig());
            } catch (Throwable t) {
                realmEnabled = false;
                AppPreference.getInstance().save("ChartDBSwitch", false);
                AppPreference.getInstance().save("ChartDBVersion", "all");
            }
        } else {
            // Cached chart data is cleared before the fallback set-up runs.
            ChartDataCache.getInstance().clearAll();
            initRealmFallback(context);
        }
    }

    private static RealmConfiguration buildRealmConfig() {
        return new RealmConfiguration.Builder()
                .a("evvilix.realm")
                .a(3L)
                .a()
                .b();
    }

    public static void applyIntentSettings(Context context, Intent intent) {
        // Both extras must be non-empty, otherwise the call changes nothing.
        String config = intent.getStringExtra("ChartDBSwitch");
        String version = intent.getStringExtra("ChartDBVersion");
        if (Tools.isNotEmpty(config) && Tools.isNotEmpty(version)) {
            AppPreference.getInstance().save("ChartDBSwitch", "on".equals(config));
            // Any version extra other than "all" is replaced by the running app's version. For
            // example, extras "off" and "2.0" store the switch as off with the current version,
            // and shouldUseRealm then returns false for this version only.
            AppPreference.getInstance().save("ChartDBVersion", "all".equals(version) ? version : NPMRepository.getVersion());
            if (shouldUseRealm()) {
                ChartDataCache.getInstance().clearAll();
                initRealm(context);
            } else {
                ChartDataCache.getInstance().clearAll();
                initRealmFallback(context);
            }
        }
    }

    private static void initRealmFallback(Context context) {
        try {
            Realm.a(context);
            RealmConfiguration realmConfiguration = buildRealmConfig();
            Realm.c(realmConfiguration);
            Realm.d(realmConfiguration);
        } catch (Throwable t) {
            realmEnabled = false;
            // Unlike the other failure paths, ChartDBVersion is left as it was.
            AppPreference.getInstance().save("ChartDBSwitch", false);
        }
    }

    /*
        内部方法
     */
    private static boolean shouldUseRealm() {
        String swtichStr = Tools.getConfigParam("ChartDataBaseSwitch");
        // An absent parameter counts as on, and any value other than "1" turns realm off no matter
        // what the preferences say.
        boolean swtichVal = ((Tools.isEmpty(swtichStr) || "1".equals(swtichStr)));
        boolean ABtestSwitch = AppPreference.getInstance().getBoolean("ChartDBSwitch", true);
        String ABtestVal = AppPreference.getInstance().getString("ChartDBVersion");
        // With the switch on, the version is ignored. With it off, realm stays enabled only if the
        // stored version is empty or matches neither the current version nor "all". So off plus an
        // older version re-enables realm after an upgrade.
        boolean versionVal = ABtestSwitch ? true : (Tools.isEmpty(ABtestVal) || !(ABtestVal.equals(NPMRepository.getVersion()) || ABtestVal.equals("all")));
        realmEnabled = (swtichVal ? versionVal : false);
        // JELLY_BEAN_MR1 always disables realm, regardless of the switches.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            realmEnabled = false;
        }
        return realmEnabled;
    }

    public static boolean isRealmEnabled() {
        return realmEnabled;
    }

    public static void setRealmEnabled(boolean realmEnabled) {
        ChartDatabase.realmEnabled = realmEnabled;
    }

}
