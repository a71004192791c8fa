package org.elteria.apkplug.framework;

import android.content.Context;
import android.util.Log;

import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the plug-in framework instance: holds the system bundle context, whose service
 * registry the app and its plug-ins share, and registers the framework's own services there
 * (BundleManagerService, StartActivityService).
 */
public class FrameworkInstance {

    static final String TAG = "apkplug";

    private final PropertyInstance properties;
    private final ServiceRegistryContext systemContext;
    private final BundleManager bundleManager;
    private boolean logEnabled;

    FrameworkInstance(Context context, PropertyInstance properties) {
        this.properties = properties;
        this.systemContext = new ServiceRegistryContext(this);
        // Unlike the plug-in framework, which installs plug-ins from apk files, the bundle manager
        // made here knows only the plug-ins compiled into the app.
        this.bundleManager = new BundleManager(context, this, systemContext);
        systemContext.registerService(BundleManagerService.class.getName(), bundleManager, null);
        systemContext.registerService(StartActivityService.class.getName(), new ActivityStarter(context, this), null);
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public BundleContext getSystemBundleContext() {
        return systemContext;
    }

    BundleManager getBundleManager() {
        return bundleManager;
    }

    void log(String message) {
        if (logEnabled || (properties != null && properties.Debug())) {
            Log.d(TAG, message);
        }
    }

    void shutdown() {
        systemContext.clear();
        log("framework stopped");
    }
}
