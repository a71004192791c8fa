package org.osgi.framework;

/**
 * Stand-in for the OSGi bundle activator: the class a plug-in names as its starter; the framework
 * runs its start when the bundle starts.
 */
public interface BundleActivator {

    void start(BundleContext context) throws Exception;
}
