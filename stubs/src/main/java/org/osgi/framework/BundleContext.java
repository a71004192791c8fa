package org.osgi.framework;

import java.util.Dictionary;

/**
 * Stand-in for the plug-in framework's bundle context: the OSGi service registry calls, plus
 * loadBundle(name), which the standard OSGi jar lacks.
 */
public interface BundleContext {

    void registerService(String clazz, Object service, Dictionary properties);

    ServiceReference getServiceReference(String clazz);

    Object getService(ServiceReference reference);

    boolean ungetService(ServiceReference reference);

    Bundle loadBundle(String name);
}
