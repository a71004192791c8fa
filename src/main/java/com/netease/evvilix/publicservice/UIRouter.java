/*
 * A handler the bus can give a URI to, as string or Uri with a Bundle, or ask to verify.
 */
package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

/**
 * 页面路由，处理它认得的uri
 */
public interface UIRouter {

    boolean openUri(String uri, Bundle bundle);

    boolean openUri(Uri uri, Bundle bundle);

    boolean verifyUri(Uri uri);
}
