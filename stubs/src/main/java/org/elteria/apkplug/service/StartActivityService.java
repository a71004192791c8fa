package org.elteria.apkplug.service;

import android.content.Intent;

/**
 * Stand-in for the plug-in framework's service that starts a plug-in's activity.
 */
public interface StartActivityService {

    void StartActivity(String packageName, Intent intent);
}
