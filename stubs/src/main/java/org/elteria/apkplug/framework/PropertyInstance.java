package org.elteria.apkplug.framework;

/**
 * Stand-in for the plug-in framework's start-up properties, which the app supplies.
 */
public interface PropertyInstance {

    boolean Debug();

    String[] AutoStart();

    String[] AutoInstall();

    void setProperty(String key, String value);

    String getProperty(String key);
}
