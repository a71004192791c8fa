/*
 * Process-wide holder for the Application context, the X5 flag and one instance each of the four
 * service implementations, created lazily on the first getInstance call.
 */
package com.netease.evvilix.multiprocess;

import android.content.Context;

import com.netease.evvilix.multiprocess.service.AppInfoServiceImpl;
import com.netease.evvilix.multiprocess.service.EventWatcherServiceImpl;
import com.netease.evvilix.multiprocess.service.EVVILIXServiceImpl;
import com.netease.evvilix.multiprocess.service.UIBusServiceImpl;

public class ServiceRegistry {
    private static ServiceRegistry instance;

    private Context context;

    /**
     * Stays false unless onAppCreate finds X5 available.
     */
    private boolean x5Enabled = false;

    /**
     * The services are built together with the registry, so every getter returns the same object
     * for the life of the process, and the instances initFramework registers are the ones local
     * callers use.
     */
    private EVVILIXServiceImpl evvilixService = new EVVILIXServiceImpl();
    private AppInfoServiceImpl appInfoService = new AppInfoServiceImpl();
    private EventWatcherServiceImpl eventWatcherService = new EventWatcherServiceImpl();
    private UIBusServiceImpl uiBusService = new UIBusServiceImpl();


    private ServiceRegistry() {

    }

    public static ServiceRegistry getInstance() {
        if (null == instance) {
            instance = new ServiceRegistry();
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the value just stored; until this is called, getContext returns null.
     */
    Context setContext(Context context) {
        this.context = context;
        return this.context;
    }

    public boolean isX5Enabled() {
        return x5Enabled;
    }

    void setX5Enabled(boolean x5Enabled) {
        this.x5Enabled = x5Enabled;
    }

    public EVVILIXServiceImpl getEvvilixService() {
        return evvilixService;
    }

    public AppInfoServiceImpl getAppInfoService() {
        return appInfoService;
    }

    public EventWatcherServiceImpl getEventWatcherService() {
        return eventWatcherService;
    }

    public UIBusServiceImpl getUiBusService() {
        return uiBusService;
    }
}
