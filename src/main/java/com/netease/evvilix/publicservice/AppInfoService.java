/*
 * Declares the app and device facts other modules read: product, version and channel, user agent,
 * model and ids, network state, and flags. Only isWifiConnected needs a Context from the caller.
 */
package com.netease.evvilix.publicservice;

import android.content.Context;

/**
 * 应用与设备信息
 */
public interface AppInfoService {

    String getProduct();

    String getVersion();

    String getVersionCode();

    String getChannel();

    String getUserAgent();

    int getAPILevel();

    String getModelVersion();

    String getRealseVersion();

    String getDeviceId();

    String getSdkVersion();

    String getDataCollectId();

    boolean isWapApn();

    boolean isWifiConnected(Context context);

    boolean isDebug();

    boolean isX5Available();
}
