package org.elteria.apkplug.service;

/**
 * Stand-in for the plug-in framework's handle of a running download.
 */
public interface Cancelable {

    void cancel();
}
