package org.elteria.apkplug.framework;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the plug-in framework stand-in: the bundle manager. The installed bundles are the
 * plug-ins built into the application's class path (LOCAL_PLUGINS, as a host's plug-in list names
 * them); none can be downloaded here. Booting starts the installed plug-ins it is asked for (initOnly:
 * the named ones; initExcept: all but the named ones), each running its activator, and finishes at
 * once (status 1, then the boot-completed broadcast); lookups of other names answer null, and a
 * download reports failure (-1). Each request is logged.
 */
final class BundleManager implements BundleManagerService {

    static final String ACTION_BOOT_COMPLETED = "org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED";

    /** bundle name, the class that starts it and its main activity (if it has one), for each plug-in built in */
    private static final String[][] LOCAL_PLUGINS = {
            {"com.common.ntesfeedback", "com.common.ntesfeedback.publicserviceImpl.FeedbackActivator",
                    "com.common.ntesfeedback.activities.FeedbackActivity"},
            {"com.netease.plugin.trade", "com.netease.plugin.trade.TradeActivator"},
            {"com.netease.evvilix.ntespmweb", "com.netease.evvilix.ntespmweb.WebContainerActivator"},
            {"com.netease.plugin.circle", "com.netease.plugin.circle.CircleActivator"},
            {"com.netease.evvilix.datacollection", "com.netease.plugin.datacollection.DataCollectionActivator"},
            {"com.netease.plugin.remotecommand", "com.netease.plugin.remotecommand.RemoteCommandActivator"},
    };

    private final Context context;
    private final FrameworkInstance framework;
    private final Map<String, Bundle> installed = new LinkedHashMap<String, Bundle>();
    private volatile boolean bootCompleted;

    BundleManager(Context context, FrameworkInstance framework, BundleContext bundleContext) {
        this.context = context;
        this.framework = framework;
        for (String[] plugin : LOCAL_PLUGINS) {
            try {
                Class.forName(plugin[1], false, BundleManager.class.getClassLoader());
                installed.put(plugin[0], new LocalBundle(plugin[0], plugin[1], plugin.length > 2 ? plugin[2] : null, bundleContext));
            } catch (ClassNotFoundException e) {
                framework.log("plug-in " + plugin[0] + " is not in the class path");
            }
        }
    }

    @Override
    public void setMultiProcessEnable(boolean enable) {
        framework.log("setMultiProcessEnable " + enable);
    }

    @Override
    public void initOnly(Context context, AsyncEventListener listener, List<String> packageNames) {
        framework.log("initOnly " + packageNames);
        boot(listener, packageNames, true);
    }

    @Override
    public void initExcept(Context context, AsyncEventListener listener, List<String> packageNames) {
        framework.log("initExcept " + packageNames);
        boot(listener, packageNames, false);
    }

    private void boot(AsyncEventListener listener, List<String> packageNames, boolean only) {
        for (Bundle bundle : getAllBundles()) {
            boolean named = packageNames != null && packageNames.contains(bundle.getName());
            if (named == only) {
                try {
                    bundle.start();
                } catch (RuntimeException e) {
                    framework.log("plug-in " + bundle.getName() + " did not start: " + e);
                }
            }
        }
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
        Bundle bundle = installed.get(packageName);
        framework.log("getBundleInfo " + packageName + (bundle == null ? ": not installed" : ""));
        return bundle;
    }

    @Override
    public Bundle[] getAllBundles() {
        return installed.values().toArray(new Bundle[0]);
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
