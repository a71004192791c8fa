package org.osgi.framework;

/**
 * Stand-in for the plug-in framework's service reference: a handle that a bundle context hands
 * out for a registered service and takes back in getService/ungetService.
 */
public interface ServiceReference {
}
