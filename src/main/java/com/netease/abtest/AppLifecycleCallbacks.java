/*
 * Counts started activities to detect the app returning to the foreground, then asks the manager
 * to fetch the case list again under its stored caseName. Only the started and stopped events are
 * used; the other callbacks do nothing.
 */
package com.netease.abtest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用从后台回到前台时，按上次获取的名字重新获取方案列表
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ABTestCaseManager manager;
    /**
     * Activities started and not yet stopped; the step from 0 to 1 marks a return to the
     * foreground, and the stop handler keeps it from going below zero.
     */
    private int startedCount = 0;

    AppLifecycleCallbacks(ABTestCaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Nothing is fetched before the first explicit fetch has given a name.
        if (startedCount == 1 && manager.caseName != null) {
            manager.fetchCaseList(manager.caseName);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
