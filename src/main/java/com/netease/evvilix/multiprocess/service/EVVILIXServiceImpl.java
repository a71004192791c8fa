/*
 * Serves account and login requests: getUserInfo reads the current user with a content-provider
 * query, and launchLogin stores a callback and asks PluginProcessHelper for a login.
 * notifyLoginResult later hands the result to that stored callback. The loginCallback field is the
 * state these two share, so a second launchLogin before a result replaces the earlier callback.
 * The Picasso accessors return null unless the patch hook answers, and the other methods are
 * empty.
 */
package com.netease.evvilix.multiprocess.service;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.evvilix.multiprocess.ServiceRegistry;
import com.netease.evvilix.publicservice.AccountInfo;
import com.netease.evvilix.publicservice.CallbackListener;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class EVVILIXServiceImpl implements EVVILIXService {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Pending login callback, set by launchLogin and cleared by notifyLoginResult after it has
     * been called.
     */
    private CallbackListener loginCallback;

    @Override
    public void setSource(String s) {
    }

    @Override
    public AccountInfo getUserInfo() {
        if (EVVILIXServiceImpl.$ledeIncementalChange != null && EVVILIXServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 916721667, new Object[0])) {
            return (AccountInfo)EVVILIXServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 916721667, new Object[0]);
        }
        // Stays null when the query gives no cursor, gives an empty cursor, or throws, so callers
        // must handle a null result.
        AccountInfo info = null;
        try {
            // Projection, selection and sort order are all null. Columns are then read by position
            // only, with 0 to 3 taken as id, token, user name and main user name.
            final Cursor query = ServiceRegistry.getInstance().getContext().getContentResolver().query(Uri.parse("content://com.netease.evvilix.mp/mpUserInfo"), (String[])null, (String)null, (String[])null, (String)null);
            if (query != null && query.moveToFirst()) {
                info = new AccountInfo();
                info.setId(query.getString(0));
                info.setToken(query.getString(1));
                info.setUserName(query.getString(2));
                info.setUrsMainUserName(query.getString(3));
                Log.d("PluginEVVILIXServiceImpl", "getUserInfo id:" + info.getId() + " urs:" + info.getUserName() + " ursMain:" + info.getUrsMainUserName());
                query.close();
            } else if (query != null) {
                query.close();
            }
        }
        catch (Exception ex) {
            // Any exception, such as a missing provider or too few columns, is only logged, and
            // the method returns null.
            Log.e("PluginEVVILIXServiceImpl", "getUserInfo fatal error:" + ex);
        }
        return info;
    }

    @Override
    public void startWebView(final Activity activity, final String s, final Bundle bundle) {
    }

    @Override
    public void autoLogin() {
    }

    @Override
    public void setLoginListener(final CallbackListener callbackListener) {
    }

    @Override
    public Picasso getPicasso() {
        if (EVVILIXServiceImpl.$ledeIncementalChange != null && EVVILIXServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 75198084, new Object[0])) {
            return (Picasso)EVVILIXServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 75198084, new Object[0]);
        }
        // Without a hook this always returns null, so callers cannot count on getting a Picasso
        // instance.
        return null;
    }

    @Override
    public LruCache getPicassoCache() {
        if (EVVILIXServiceImpl.$ledeIncementalChange != null && EVVILIXServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -580184027, new Object[0])) {
            return (LruCache)EVVILIXServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -580184027, new Object[0]);
        }
        // As with getPicasso, no cache exists here unless the hook supplies one.
        return null;
    }

    @Override
    public void setLoginStatus(final boolean b) {
    }

    @Override
    public void clearCookie() {
    }

    @Override
    public void setCookie(final String s) {
    }

    @Override
    public void launchLogin(final CallbackListener loginCallback) {
        if (EVVILIXServiceImpl.$ledeIncementalChange != null && EVVILIXServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, -717298980, new Object[] { loginCallback })) {
            EVVILIXServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, -717298980, new Object[] { loginCallback });
            return;
        }
        // Replaces any callback still pending, and that earlier callback then never receives a
        // result.
        this.loginCallback = loginCallback;
        PluginProcessHelper.requestLogin();
    }

    /**
     * Gives the login result n to the callback stored by launchLogin. With nothing pending, the
     * call has no effect.
     */
    public void notifyLoginResult(final int n) {
        if (EVVILIXServiceImpl.$ledeIncementalChange != null && EVVILIXServiceImpl.$ledeIncementalChange.isNeedPatch((Object)this, 1344587149, new Object[] { n })) {
            EVVILIXServiceImpl.$ledeIncementalChange.accessDispatch((Object)this, 1344587149, new Object[] { n });
            return;
        }
        // the pending callback is invoked at most once
        if (this.loginCallback != null) {
            this.loginCallback.callback(n);
            // The field is cleared only after the callback returns, so if the callback throws, it
            // stays pending.
            this.loginCallback = null;
        }
    }
}
