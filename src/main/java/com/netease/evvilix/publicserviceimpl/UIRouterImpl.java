/*
 * Routes app URIs: a string is parsed into a Uri and handed to the Uri overload, which leaves http
 * and https links unhandled and sends any other scheme to IntentUtils.handleCustomUri with the
 * Context from LDAppContext. The return value reports whether this router took the link. verifyUri
 * only checks that a scheme exists. Each method first defers to the static $ledeIncementalChange
 * hook when it is set and isNeedPatch is true.
 */
package com.netease.evvilix.publicserviceimpl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.IntentUtils;
import com.netease.evvilix.publicservice.UIRouter;

public class UIRouterImpl implements UIRouter {
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public boolean openUri(String url, Bundle bundle) {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 877973029, new Object[]{url, bundle})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 877973029, url, bundle);
        }

        // Null or empty strings return false without parsing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return openUri(uri, bundle);
        }
        return false;
    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2007880186, new Object[]{uri, bundle})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 2007880186, uri, bundle);
        }

        // web links are not handled here
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, so a scheme such as HTTP is sent to handleCustomUri,
        // and so is a uri whose scheme is null.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        } else {
            IntentUtils.handleCustomUri(uri,
                    LDAppContext.getInstance().getContext(),
                    bundle);
        }
        // True means the uri was handed off; the outcome of handleCustomUri is not checked.
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
    	if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 793245521, new Object[]{uri})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 793245521, uri);
        }

        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                return true;
            }
        }
        return false;
    }
}
