/*
 * Hands URIs, as string or Uri, to registered UIRouter objects. Routers are registered with or
 * without a priority, can be unregistered, and are asked to verify a URI.
 */
package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

/**
 * 页面路由总线，把uri交给已注册的UIRouter
 */
public interface UIBusService {

    boolean openUri(String uri, Bundle params);

    boolean openUri(Uri uri, Bundle params);

    void register(UIRouter router);

    void register(UIRouter router, int priority);

    void unregister(UIRouter router);

    boolean verifyUri(Uri uri);
}
