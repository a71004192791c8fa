package org.elteria.apkplug.framework;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;
import org.osgi.framework.Bundle;

import java.util.List;

/**
 * Part of the plug-in framework stand-in: the bundle manager. No plug-in packages ship with this
 * build and none can be downloaded here, so no bundle is installed: booting finishes at once
 * (status 1, then the boot-completed broadcast), lookups answer null or an empty list, and a
 * download reports failure (-1). Each request is logged.
 */
final class BundleManager implements BundleManagerService {

    static final String ACTION_BOOT_COMPLETED = "org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED";

    private final Context context;
    private final FrameworkInstance framework;
    private volatile boolean bootCompleted;

    BundleManager(Context context, FrameworkInstance framework) {
        this.context = context;
        this.framework = framework;
    }

    @Override
    public void setMultiProcessEnable(boolean enable) {
        framework.log("setMultiProcessEnable " + enable);
    }

    @Override
    public void initOnly(Context context, AsyncEventListener listener, List<String> packageNames) {
        framework.log("initOnly " + packageNames);
        boot(listener);
    }

    @Override
    public void initExcept(Context context, AsyncEventListener listener, List<String> packageNames) {
        framework.log("initExcept " + packageNames);
        boot(listener);
    }

    private void boot(AsyncEventListener listener) {
        bootCompleted = true;
        if (listener != null) {
            listener.onFinish(1);
        }
        Intent intent = new Intent(ACTION_BOOT_COMPLETED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        context.sendBroadcast(new Intent(ACTION_BOOT_COMPLETED));
    }

    @Override
    public boolean isBootCompleted() {
        return bootCompleted;
    }

    @Override
    public Bundle getBundleInfo(String packageName) {
        framework.log("getBundleInfo " + packageName + ": not installed");
        return null;
    }

    @Override
    public Bundle[] getAllBundles() {
        return new Bundle[0];
    }

    @Override
    public void refreshRemoteBundleInfo(String url, AsyncEventListener listener) {
        framework.log("refreshRemoteBundleInfo " + url + ": no plug-in store here");
        if (listener != null) {
            listener.onFinish(-1);
        }
    }

    @Override
    public Cancelable installRemoteBundlePackage(Bundle bundle, AsyncEventListener listener) {
        framework.log("installRemoteBundlePackage " + (bundle == null ? null : bundle.getName()) + ": no plug-in store here");
        if (listener != null) {
            listener.onFinish(-1);
        }
        return new Cancelable() {
            @Override
            public void cancel() {
            }
        };
    }
}
