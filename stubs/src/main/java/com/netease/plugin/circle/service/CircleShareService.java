package com.netease.plugin.circle.service;

import android.content.Context;

/**
 * Stand-in for the circle plug-in's share service type (implemented by the plug-in, outside this
 * tree; callers go without it when the framework has none).
 */
public interface CircleShareService {

    void share(Context context, ShareData data, ShareResultListener listener);

    void unRegisterListener();
}
