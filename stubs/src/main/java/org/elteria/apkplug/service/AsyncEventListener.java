package org.elteria.apkplug.service;

/**
 * Stand-in for the plug-in framework's progress listener. onFinish codes: 1 done, -1 download
 * failed, -2 install failed, -3 cancelled.
 */
public interface AsyncEventListener {

    void onProgress(int progress, int total);

    void onFinish(int status);
}
