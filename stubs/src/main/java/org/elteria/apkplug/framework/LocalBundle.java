package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Part of the plug-in framework stand-in: a plug-in built into the application's class path, known
 * by its bundle name and the BundleActivator class that starts it. It is installed (state 2);
 * start() runs the activator once against the shared bundle context and adds the started flag (16).
 * It has no apk (size 0); its main activity is the one the framework's list names, if any.
 */
final class LocalBundle implements Bundle {

    private final String name;
    private final String activatorClass;
    private final String mainActivity;
    private final BundleContext context;
    private int state = 2;

    LocalBundle(String name, String activatorClass, String mainActivity, BundleContext context) {
        this.name = name;
        this.activatorClass = activatorClass;
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public synchronized void start() {
        if ((state & 16) != 0) {
            return;
        }
        try {
            BundleActivator activator = (BundleActivator) Class.forName(activatorClass).newInstance();
            activator.start(context);
        } catch (Exception e) {
            throw new IllegalStateException("bundle " + name + " failed to start", e);
        }
        state |= 16;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getMainActivity() {
        return mainActivity;
    }

    @Override
    public BundleContext getBundleContext() {
        return context;
    }
}
