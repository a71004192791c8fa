package com.netease.galaxy;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for the Galaxy analytics SDK's set-up callback, which the app implements: user facts,
 * meta data ("APPKEY", "Channel"), the handler to work on (null: the SDK's own thread) and the
 * send interval (0 or less: the default).
 */
public interface GalaxyInitCallback {

    void getUserInfo(Context context, Map map);

    String getMetaData(Context context, String key);

    Handler getHandler();

    long getDataSendInterval();
}
