/*
 * Looks up the host's EVVILIXService through the running plugin framework's system bundle context.
 * It returns null at the first missing step: no framework, no bundle context, or no service
 * registered under that name. One instance, created lazily, is shared through a synchronized
 * getInstance.
 */
package com.common.ntesfeedback.publicserviceImpl;

import com.netease.evvilix.publicservice.EVVILIXService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * 从插件框架取宿主注册的服务
 */
public class BundleContextFactory {

    private static BundleContextFactory instance;

    public static synchronized BundleContextFactory getInstance() {
        if (instance == null) {
            instance = new BundleContextFactory();
        }
        return instance;
    }

    /**
     * @return 宿主的 EVVILIXService；框架未运行或服务未注册时为 null
     */
    public EVVILIXService getEVVILIXService() {
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        if (framework == null) {
            return null;
        }
        BundleContext bundleContext = framework.getSystemBundleContext();
        if (bundleContext == null) {
            return null;
        }
        // The key is the interface's class name, the same style FeedbackActivator uses when it
        // registers FeedbackService.
        ServiceReference ref = bundleContext.getServiceReference(EVVILIXService.class.getName());
        if (ref == null) {
            return null;
        }
        return (EVVILIXService) bundleContext.getService(ref);
    }
}
