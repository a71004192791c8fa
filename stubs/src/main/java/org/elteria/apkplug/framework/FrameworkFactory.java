package org.elteria.apkplug.framework;

import android.content.Context;

/**
 * Stand-in for the plug-in framework's factory: starts and stops the one framework of the process.
 * getFramework() is null until start and after stop.
 */
public class FrameworkFactory {

    private static final FrameworkFactory INSTANCE = new FrameworkFactory();

    private FrameworkInstance framework;

    private FrameworkFactory() {
    }

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /** Starting again keeps the running framework and the services registered in it. */
    public synchronized FrameworkInstance start(Context context, PropertyInstance properties) {
        if (framework == null) {
            framework = new FrameworkInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context, properties);
        }
        return framework;
    }

    public synchronized FrameworkInstance getFramework() {
        return framework;
    }

    public synchronized void stop() {
        if (framework != null) {
            framework.shutdown();
            framework = null;
        }
    }
}
