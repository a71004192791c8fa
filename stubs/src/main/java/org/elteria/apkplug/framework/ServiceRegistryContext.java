package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the plug-in framework stand-in: the system bundle context and its service registry.
 * Services are found by the class name they were registered under; the first registration of a
 * name answers, as the OSGi registry answers with the earliest of equal ranking.
 */
final class ServiceRegistryContext implements BundleContext {

    private final FrameworkInstance framework;
    private final Map<String, List<Registration>> services = new HashMap<String, List<Registration>>();

    ServiceRegistryContext(FrameworkInstance framework) {
        this.framework = framework;
    }

    /**
     * The properties are dropped in this stub, so no service.ranking can move a later registration
     * ahead, unlike OSGi, where getServiceReference answers with the highest ranking.
     */
    @Override
    public synchronized void registerService(String clazz, Object service, Dictionary properties) {
        if (clazz == null || service == null) {
            throw new IllegalArgumentException("service class name and service must not be null");
        }
        List<Registration> list = services.get(clazz);
        if (list == null) {
            list = new ArrayList<Registration>();
            services.put(clazz, list);
        }
        list.add(new Registration(clazz, service));
        framework.log("registerService " + clazz);
    }

    @Override
    public synchronized ServiceReference getServiceReference(String clazz) {
        List<Registration> list = services.get(clazz);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public synchronized Object getService(ServiceReference reference) {
        if (!(reference instanceof Registration)) {
            return null;
        }
        Registration registration = (Registration) reference;
        List<Registration> list = services.get(registration.clazz);
        if (list == null || !list.contains(registration)) {
            return null;
        }
        registration.useCount++;
        return registration.service;
    }

    @Override
    public synchronized boolean ungetService(ServiceReference reference) {
        if (!(reference instanceof Registration)) {
            return false;
        }
        Registration registration = (Registration) reference;
        if (registration.useCount <= 0) {
            return false;
        }
        registration.useCount--;
        return true;
    }

    @Override
    public Bundle loadBundle(String name) {
        return framework.getBundleManager().getBundleInfo(name);
    }

    synchronized void clear() {
        services.clear();
    }

    private static final class Registration implements ServiceReference {
        final String clazz;
        final Object service;
        int useCount;

        Registration(String clazz, Object service) {
            this.clazz = clazz;
            this.service = service;
        }
    }
}
