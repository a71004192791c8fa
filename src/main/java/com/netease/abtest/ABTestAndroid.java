/*
 * Eagerly created singleton that forwards setup, case registration, list fetching and flag lookups
 * to one ABTestCaseManager. init attaches the application and sets the app key and channel on that
 * manager; the enable flag gates only findFlagByCase.
 */
package com.netease.abtest;

import android.app.Application;

/**
 * A/B 测试的对外入口
 */
public class ABTestAndroid {
    private static ABTestAndroid instance = new ABTestAndroid();
    private ABTestCaseManager manager = new ABTestCaseManager();
    /**
     * Volatile so a change from any thread is seen by lookups; starts enabled, so lookups reach
     * the manager until setEnable(false).
     */
    private volatile boolean enable = true;

    public static ABTestAndroid getInstance() {
        return instance;
    }

    public void init(Application application, String appKey, String channel) {
        manager.attachApplication(application);
        manager.setAppKey(appKey);
        manager.setChannel(channel);
    }

    public void registerCase(int caseId, String method) {
        manager.registerCase(caseId, method);
    }

    public void fetchCaseList(String name) {
        manager.fetchCaseList(name);
    }

    /**
     * While disabled every lookup returns its default value.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int findFlagByCase(String method, int defaultValue) {
        if (!enable) {
            return defaultValue;
        }
        return manager.findFlagByCase(method, defaultValue);
    }
}
