/*
 * Keeps a list of UIRouter instances and routes URI strings to them. dispatchUri turns a string
 * into a Uri and offers it to the registered routers in registration order until one both verifies
 * and opens it. openUri(String) does not use the list and passes non-empty strings to
 * PluginProcessHelper instead. Used as a router itself, this object's verifyUri and openUri(Uri)
 * answer false unless the patch hook handles them.
 */
package com.netease.evvilix.multiprocess.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class UIBusServiceImpl implements UIBusService {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Registration order is the order used for dispatch. The same router can be added more than
     * once, since register does no check.
     */
    private List<UIRouter> routers;

    public UIBusServiceImpl() {
        this.routers = new ArrayList<UIRouter>();
    }

    @Override
    public void register(final UIRouter uiRouter, final int n) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -1199230824, new Object[] { uiRouter, n })) {
            UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -1199230824, new Object[] { uiRouter, n });
            return;
        }
        // n is not used. Routers are always appended, so their order depends only on the order of
        // register calls.
        this.routers.add(uiRouter);
    }

    @Override
    public void register(final UIRouter uiRouter) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -2116895797, new Object[] { uiRouter })) {
            UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -2116895797, new Object[] { uiRouter });
            return;
        }
        // Passes 0, which the two-argument form ignores. The hook check in that form still runs.
        this.register(uiRouter, 0);
    }

    @Override
    public void unregister(final UIRouter uiRouter) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 869430546, new Object[] { uiRouter })) {
            UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 869430546, new Object[] { uiRouter });
            return;
        }
        // Compares by identity and removes only the first match, so a router registered twice
        // needs two unregister calls.
        for (int n = 0; n < this.routers.size(); ++n) {
            if (uiRouter == this.routers.get(n)) {
                this.routers.remove(n);
                return;
            }
        }
    }

    public void dispatchUri(final String s, final Bundle bundle) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 35152356, new Object[] { s, bundle })) {
            UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 35152356, new Object[] { s, bundle });
            return;
        }
        // Null or empty input is dropped without any log.
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        String substring = s.trim();
        // addresses without a scheme default to http
        if (!substring.contains("://") && (!substring.startsWith("tel:") && !substring.startsWith("smsto:") && !substring.startsWith("file:"))) {
            substring = "http://" + substring;
        }
        final Uri parse = Uri.parse(substring);
        for (final UIRouter uiRouter : this.routers) {
            try {
                // A router that verifies but returns false from openUri does not stop the loop,
                // and the next router is tried.
                if (uiRouter.verifyUri(parse) && uiRouter.openUri(parse, bundle)) {
                    return;
                }
            }
            catch (Exception ex) {
                // A router that throws is skipped, so later routers still get their turn.
                ex.printStackTrace();
            }
        }
        // Reached when no router both verified and opened the URI, including when the list is
        // empty.
        Log.d("PluginUIBusServiceImpl", "openUri: fatal error uri not match");
    }

    @Override
    public boolean openUri(final String s, final Bundle bundle) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 877973029, new Object[] { s, bundle })) {
            return (boolean)UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 877973029, new Object[] { s, bundle });
        }
        if (!TextUtils.isEmpty((CharSequence)s)) {
            PluginProcessHelper.openUri(s, bundle);
        }
        // Returns true even for empty input, so the result does not show whether anything was
        // opened.
        return true;
    }

    @Override
    public boolean openUri(final Uri uri, final Bundle bundle) {
        if (UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 2007880186, new Object[] { uri, bundle })) {
            return (boolean)UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 2007880186, new Object[] { uri, bundle });
        }
        return false;
    }

    @Override
    public boolean verifyUri(final Uri uri) {
        // Without a hook, or when isNeedPatch declines, this is false, so as a router this object
        // rejects every URI.
        return UIBusServiceImpl.$ledeIncementalChange != null && UIBusServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 793245521, new Object[] { uri }) && (boolean)UIBusServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 793245521, new Object[] { uri });
    }
}
