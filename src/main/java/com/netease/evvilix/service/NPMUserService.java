package com.netease.evvilix.service;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMUser;
import com.netease.urs.auth.URSAuth;

/**
 * The user of the app: the saved profile and the login id and token the account service issued.
 */
public class NPMUserService {

    private static final NPMUserService instance = new NPMUserService();

    public static NPMUserService instance() {
        return instance;
    }

    /**
     * Never null: the saved user as saved now, or an empty one that is not logged in.
     */
    public NPMUser getUser() {
        NPMUser user = AppPreference.getInstance().getUser2();
        return user == null ? new NPMUser() : user;
    }

    public boolean hasLogin() {
        return getUser().isLoginStatus();
    }

    public String getCachedID() {
        return URSAuth.getInstance().getCachedID();
    }

    public String getToken() {
        return URSAuth.getInstance().getCachedToken();
    }

    /**
     * Forgets the saved user.
     */
    public void clearCache() {
        AppPreference.getInstance().clearUser();
    }
}
