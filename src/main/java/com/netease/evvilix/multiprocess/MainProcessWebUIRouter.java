/*
 * Routes web addresses from the main process to the plugin process: a URI counts as web when its
 * scheme, lowercased, begins with "http", and opening one hands the URL to
 * MultiProcessDispatcher.startActivityByUrl.
 */
package com.netease.evvilix.multiprocess;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.netease.evvilix.publicservice.UIRouter;

import java.util.Locale;

public class MainProcessWebUIRouter implements UIRouter{
    @Override
    public boolean verifyUri(Uri uri) {
        boolean ret = false;
        if (null != uri) {
            if (null != uri.getScheme()) {
                // Lowercasing with Locale.US lets "HTTPS" become "https" and pass; a URI without a
                // scheme stays false.
                ret = uri.getScheme().toLowerCase(Locale.US).startsWith("http");
            }
        }
        return ret;
    }

    @Override
    public boolean openUri(String uri, Bundle intentBundle) {
        boolean ret = false;
        if (null != uri && uri.toLowerCase(Locale.US).startsWith("http")) {
            Log.d("MainProcessWebUIRouter", "openUri: " + uri);
            MultiProcessDispatcher.startActivityByUrl(uri, intentBundle);
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean openUri(Uri uri, Bundle intentBundle) {
        // The Uri must be non-null here, unlike verifyUri.
        return openUri(uri.toString(), intentBundle);
    }
}
