package org.elteria.apkplug.service;

import android.content.Context;

import org.osgi.framework.Bundle;

import java.util.List;

/**
 * Stand-in for the plug-in framework's bundle manager: installs, lists and boots plug-ins.
 */
public interface BundleManagerService {

    void setMultiProcessEnable(boolean enable);

    /** boots only the named plug-ins */
    void initOnly(Context context, AsyncEventListener listener, List<String> packageNames);

    /** boots every plug-in except the named ones (null: all) */
    void initExcept(Context context, AsyncEventListener listener, List<String> packageNames);

    boolean isBootCompleted();

    Bundle getBundleInfo(String packageName);

    Bundle[] getAllBundles();

    void refreshRemoteBundleInfo(String url, AsyncEventListener listener);

    Cancelable installRemoteBundlePackage(Bundle bundle, AsyncEventListener listener);
}
