package org.osgi.framework;

/**
 * Stand-in for the plug-in framework's bundle, which extends the OSGi API with plug-in facts
 * (name, version code, size, main activity); the standard OSGi jar lacks these members. States are
 * the framework's bit flags: 2 installed, 4 installing, 8 newer version available, 16 started.
 */
public interface Bundle {

    int getState();

    void start();

    String getName();

    int getVersionCode();

    long getSize();

    String getMainActivity();

    BundleContext getBundleContext();
}
